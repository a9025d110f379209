/*
 * Inflates a menu card and fills its title and icon from the thirdMenuItemTitle and
 * thirdMenuItemIcon XML attributes. The card is exposed through itemContainerCardView.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemThirdMenuBinding

// Small menu card of the home screen: an icon and a title set in the layout
class ThirdMenuItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    var itemContainerCardView: MaterialCardView? = null

    private val binding = ItemThirdMenuBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ThirdMenuItem)
        // A missing title attribute gives null, which leaves the title text empty.
        val title = attributes.getString(R.styleable.ThirdMenuItem_thirdMenuItemTitle)
        // 0 is the fallback when no icon attribute is set, and in that case no icon is loaded.
        val icon = attributes.getResourceId(R.styleable.ThirdMenuItem_thirdMenuItemIcon, 0)
        attributes.recycle()

        binding.tvMenuTitle.text = title
        if (icon != 0) binding.ivMenuIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        itemContainerCardView = binding.menuItemContainer
    }
}
