/*
 * Keeps the button's colors tied to its enabled state by overriding setEnabled.
 */
package com.talrenor.app.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.talrenor.app.R

/**
 * Material button that updates its background tint and text color with its enabled state.
 */
class SimpleRunButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    override fun setEnabled(enabled: Boolean) {
        // The state is updated first, and then the colors below replace any tint or text color set
        // in XML on every enable or disable call.
        super.setEnabled(enabled)

        if (enabled) {
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.interval_progress_color)
            setTextColor(Color.BLACK)
        } else {
            backgroundTintList = ContextCompat.getColorStateList(context, R.color.disabled_color)
            setTextColor(ContextCompat.getColor(context, R.color.material_on_background_disabled))
        }

    }
}
