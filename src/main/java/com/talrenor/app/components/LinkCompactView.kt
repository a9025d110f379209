/*
 * Compact link row that inflates its layout into itself and hands the title, preview image and
 * card views to LinkBaseView, setting the description slot to null.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.talrenor.app.databinding.ItemLinkCompactViewBinding

class LinkCompactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinkBaseView(context, attrs, defStyle) {

    private val binding = ItemLinkCompactViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        title = binding.tvLinkTitle
        description = null
        previewImage = binding.ivLinkImage
        cvLink = binding.cvLink
    }
}
