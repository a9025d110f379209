// Stand-in for me.jfenn.colorpickerdialog.dialogs.ColorPickerDialog (me.jfenn:colorpickerdialog, not served by the
// Maven registry). A DialogFragment with a title, a preview of the colour, a row of preset swatches and the chosen
// picker view (RGBPickerView); OK hands the colour to the listener. Settings are chained with the with... calls
// before show(); the dialog theme (withTheme) is an app style.
package me.jfenn.colorpickerdialog.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener
import me.jfenn.colorpickerdialog.views.picker.RGBPickerView

class ColorPickerDialog : DialogFragment() {

    private var title: String? = null
    private var cornerRadiusDp = 0f
    private var cornerRadiusPx: Int? = null
    private var alphaEnabled = false
    private var color = 0xFF000000.toInt()
    private val pickers = mutableListOf<Class<out RGBPickerView>>(RGBPickerView::class.java)
    private var presets = IntArray(0)
    private var theme = 0
    private var listener: OnColorPickedListener<ColorPickerDialog>? = null

    fun withTitle(title: String?) = apply { this.title = title }
    fun withCornerRadius(dp: Float) = apply { cornerRadiusDp = dp; cornerRadiusPx = null }
    fun withCornerRadiusPx(px: Int) = apply { cornerRadiusPx = px }
    fun withAlphaEnabled(enabled: Boolean) = apply { alphaEnabled = enabled }
    fun withColor(color: Int) = apply { this.color = color }
    fun clearPickers() = apply { pickers.clear() }
    fun withPicker(picker: Class<out RGBPickerView>) = apply { pickers.add(picker) }
    fun withPresets(vararg presets: Int) = apply { this.presets = presets }
    fun withTheme(theme: Int) = apply { this.theme = theme }
    fun withListener(listener: OnColorPickedListener<ColorPickerDialog>) = apply { this.listener = listener }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        val density = resources.displayMetrics.density
        val radius = cornerRadiusPx?.toFloat() ?: (cornerRadiusDp * density)
        val size = (36 * density).toInt()
        val margin = (6 * density).toInt()
        fun swatch(c: Int) = GradientDrawable().apply { setColor(c); cornerRadius = radius }

        val preview = View(context).apply { background = swatch(color) }
        val pickerViews = pickers.map { it.getConstructor(Context::class.java).newInstance(context) }
        pickerViews.forEach { p ->
            p.isAlphaEnabled = alphaEnabled
            p.color = color
            p.onColorChanged = { c ->
                color = c
                preview.background = swatch(c)
                pickerViews.filter { it !== p }.forEach { it.color = c }
            }
        }
        val presetRow = LinearLayout(context)
        presets.forEach { c ->
            presetRow.addView(View(context).apply {
                background = swatch(c)
                setOnClickListener {
                    color = c
                    preview.background = swatch(c)
                    pickerViews.forEach { it.color = c }
                }
            }, LinearLayout.LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(4 * margin, 2 * margin, 4 * margin, 0)
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size))
            addView(HorizontalScrollView(context).apply { addView(presetRow) })
            pickerViews.forEach { addView(it) }
        }
        val dialog = AlertDialog.Builder(context, theme)
            .setTitle(title)
            .setView(content)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onColorPicked(this, color) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        if (radius > 0) dialog.window?.setBackgroundDrawable(swatch(android.graphics.Color.WHITE))
        return dialog
    }
}
