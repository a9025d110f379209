/*
 * LinearLayout whose enabled state also recolours its TextView children: black when enabled, the
 * disabled text colour otherwise.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrenor.app.R

class CustomLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val color = if (enabled) {
            ContextCompat.getColor(context, android.R.color.black)
        } else {
            ContextCompat.getColor(context, R.color.text_disabled)
        }

        for (i in 0..childCount) {
            // The as? cast yields null for children that are not TextViews, so they are left
            // alone. TextViews nested deeper inside child groups are not reached.
            val view = getChildAt(i) as? TextView
            view?.setTextColor(color)
        }
    }
}
