/*
 * Full link row that inflates its layout into itself and wires the title, description, preview
 * image and card views into the fields LinkBaseView declares.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.talrenor.app.databinding.ItemLinkViewBinding

class LinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinkBaseView(context, attrs, defStyle) {

    private val binding = ItemLinkViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        title = binding.tvLinkTitle
        description = binding.tvLinkDescription
        previewImage = binding.ivLinkImage
        cvLink = binding.cvLink
    }
}
