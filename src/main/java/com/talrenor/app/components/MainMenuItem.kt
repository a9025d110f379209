/*
 * Main menu entry that reads a title and an icon resource from XML attributes, shows them, and
 * exposes its card container and an attached UserMenuItem. The badge changes only through
 * makeBadge: a positive count shows the number at wrap size, zero shows a fixed-size dot, and
 * false hides it.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.talrenor.app.R
import com.talrenor.app.databinding.ItemMainMenuBinding
import com.talrenor.app.objects.UserMenuItem

class MainMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    private var userMenuItem: UserMenuItem? = null

    private val binding = ItemMainMenuBinding.inflate(LayoutInflater.from(context), this, true)

    var title: String? = null
    var icon: Int = 0
    var itemContainerCardView: MaterialCardView? = null

    init {
        // Styleable indices are read directly: index 1 is the title string and index 0 the icon
        // resource id, which defaults to 0 when unset.
        val a = context.obtainStyledAttributes(attrs, R.styleable.MainMenuItem);
        title = a.getString(1)
        icon = a.getResourceId(
            0,
            0
        )
        // Recycled only after both values are read, because a recycled TypedArray must not be read
        // again.
        a.recycle();

        binding.tvMenuTitle.setText(title)
        binding.ivMenuIcon.setImageDrawable(ContextCompat.getDrawable(context, icon))

        itemContainerCardView = binding.menuItemContainer
    }

    fun getUserMenuItem() = userMenuItem

    fun setUserMenuItem(item: UserMenuItem?) {
        userMenuItem = item
    }

    /**
     * @param hasBage - показывать бейдж?
     * @param numberMessages - число на бейдже (0 — бейдж в виде точки)
     */
    fun makeBadge(hasBage: Boolean, numberMessages: Int) {
        if (hasBage) {
            binding.tvBadge.badgeTextView.setText(numberMessages.toString())
            binding.tvBadge.badgeTextView.visibility = VISIBLE
            val layoutParams = binding.tvBadge.badgeTextView.layoutParams
            // Width and height are changed only when the badge sits in a FrameLayout.
            val params = if(layoutParams is FrameLayout.LayoutParams) layoutParams else null
            // A zero count renders as a square dot sized dot_badge_height on both sides. For
            // example, makeBadge(true, 0) gives a dot, and makeBadge(true, 5) wraps the text "5".
            if (numberMessages == 0) {
                params?.height = context.resources.getDimensionPixelSize(R.dimen.dot_badge_height)
                params?.width = context.resources.getDimensionPixelSize(R.dimen.dot_badge_height)
            } else {
                params?.height = FrameLayout.LayoutParams.WRAP_CONTENT
                params?.width = FrameLayout.LayoutParams.WRAP_CONTENT
            }
            binding.tvBadge.badgeTextView.layoutParams = params
            binding.tvBadge.badgeTextView.requestLayout()
        } else {
            binding.tvBadge.badgeTextView.setText("")
            // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
            binding.tvBadge.badgeTextView.visibility = GONE
        }
    }
}
