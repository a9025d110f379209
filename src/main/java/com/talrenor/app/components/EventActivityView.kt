/*
 * Compound view that inflates the event activity row layout into itself and exposes setters for
 * the activity name and an icon loaded from a URL with Picasso.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.talrenor.app.databinding.ItemEventActivityTypeBinding
import com.squareup.picasso.Picasso

class EventActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding: ItemEventActivityTypeBinding

    init {
        binding = ItemEventActivityTypeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setActivityName(name: String) {
        binding.tvEventActivityName.text = name
    }

    fun setEventActivityIcon(iconUrl: String) {
        // A blank URL skips loading, so any image already in the icon stays. fit waits until the
        // ImageView is measured and scales the image to its size; centerCrop fills the view and
        // crops the overflow.
        if (iconUrl.isNotBlank()) {
            Picasso.get()
                .load(iconUrl)
                .fit()
                .centerCrop()
                .into(binding.ivEventActivityIcon)
        }
    }

}
