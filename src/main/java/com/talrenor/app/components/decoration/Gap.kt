package com.talrenor.app.components.decoration

// A divider line: its color, thickness, insets from the item's sides, and after which items it is drawn
class Gap(
    val color: Int,
    val height: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
    val rule: Int
) {
    companion object {
        // between neighbouring items
        const val MIDDLE = 1
        // after the last item too
        const val END = 2
    }
}
