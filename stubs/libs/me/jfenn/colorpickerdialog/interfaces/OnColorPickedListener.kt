// Stand-in for me.jfenn.colorpickerdialog.interfaces.OnColorPickedListener (me.jfenn:colorpickerdialog, not served by
// the Maven registry): receives the picker and the chosen colour.
package me.jfenn.colorpickerdialog.interfaces

fun interface OnColorPickedListener<T> {
    fun onColorPicked(picker: T?, color: Int)
}
