// Stand-in for me.jfenn.colorpickerdialog.views.picker.RGBPickerView (me.jfenn:colorpickerdialog, not served by the
// Maven registry): red, green, blue (and, if enabled, alpha) sliders editing one colour.
package me.jfenn.colorpickerdialog.views.picker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

class RGBPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val bars = listOf("R", "G", "B", "A").map { SeekBar(context).apply { max = 255 } }
    private val alphaRow: LinearLayout
    private var updating = false
    var onColorChanged: ((Int) -> Unit)? = null

    var color: Int
        get() = Color.argb(bars[3].progress, bars[0].progress, bars[1].progress, bars[2].progress)
        set(value) {
            updating = true
            listOf(Color.red(value), Color.green(value), Color.blue(value), Color.alpha(value))
                .forEachIndexed { i, v -> bars[i].progress = v }
            updating = false
        }

    var isAlphaEnabled: Boolean = false
        set(value) {
            field = value
            alphaRow.visibility = if (value) VISIBLE else GONE
            if (!value) bars[3].progress = 255
        }

    init {
        orientation = VERTICAL
        var last: LinearLayout? = null
        listOf("R", "G", "B", "A").forEachIndexed { i, name ->
            val row = LinearLayout(context).apply {
                addView(TextView(context).apply { text = name })
                addView(bars[i], LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            addView(row)
            bars[i].setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (!updating) onColorChanged?.invoke(color)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            last = row
        }
        alphaRow = last!!
        isAlphaEnabled = false
    }
}
