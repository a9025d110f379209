/*
 * Builds a menu row whose title, subtitle, icon and arrow visibility are read once from XML
 * attributes when it is constructed. The init block reads the attributes and writes them into the
 * inflated views. After construction, only progressVisibility and makeBadge change what is shown.
 * itemContainerCardView exposes the inner card so callers can style or attach listeners to it.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemSecondaryMenuBinding

class SecondaryMenuItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * These four properties hold the values read in init; assigning them later does not update the
     * views.
     */
    var title: String? = null
    var subtitle: String? = null
    var icon: Int = 0
    var arrowVisibility: Int = 0
    var itemContainerCardView: MaterialCardView? = null
    /**
     * The default 0 equals View.VISIBLE, but the setter does not run at construction, so the
     * progress view starts with its layout visibility.
     */
    var progressVisibility: Int = 0
        set(value) {
            field = value
            binding.progress.visibility = value
        }

    private val binding = ItemSecondaryMenuBinding
            .inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SecondaryMenuItem)
        title = attributes.getString(R.styleable.SecondaryMenuItem_secondaryMenuItemTitle)
        subtitle = attributes.getString(R.styleable.SecondaryMenuItem_secondaryMenuItemSubtitle)
        icon = attributes.getResourceId(R.styleable.SecondaryMenuItem_secondaryMenuItemIcon, 0)
        // Defaults to 0, so the arrow is visible when the attribute is absent; values outside 0 to
        // 2 leave the layout's visibility.
        arrowVisibility = attributes.getInt(R.styleable.SecondaryMenuItem_secondaryMenuItemArrowVisibility, 0)
        attributes.recycle()

        binding.tvMenuTitle.text = title
        binding.tvMenuSubtitle.text = subtitle
        binding.tvMenuSubtitle.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        // Resource id 0 means no icon was given, so the layout's drawable is kept.
        if (icon != 0) binding.ivMenuIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        // attribute values: 0 = visible, 1 = invisible, 2 = gone
        when (arrowVisibility) {
            0 -> binding.ivArrowRight.visibility = View.VISIBLE
            1 -> binding.ivArrowRight.visibility = View.INVISIBLE
            2 -> binding.ivArrowRight.visibility = View.GONE
        }
        itemContainerCardView = binding.menuItemContainer
    }

    /**
     * A count of 0 with hasBadge true gives a fixed-size dot whose width and height are both
     * dot_badge_height. Any other count wraps its digits, so 12 grows the badge to fit "12". The
     * changed params are then reassigned and a layout pass is requested.
     */
    fun makeBadge(hasBadge: Boolean, badgeCount: Int) {
        if (hasBadge) {
            binding.tvBadge.text = badgeCount.toString()
            binding.tvBadge.visibility = View.VISIBLE

            val layoutParams: ConstraintLayout.LayoutParams? = binding.tvBadge.layoutParams as? ConstraintLayout.LayoutParams
            if (badgeCount == 0) {
                layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dot_badge_height)
                layoutParams?.width = resources.getDimensionPixelSize(R.dimen.dot_badge_height)
            } else {
                layoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams?.width = LinearLayout.LayoutParams.WRAP_CONTENT
            }
            binding.tvBadge.layoutParams = layoutParams
            binding.tvBadge.requestLayout()
        } else {
            binding.tvBadge.text = ""
            binding.tvBadge.visibility = View.GONE
        }
    }
}
