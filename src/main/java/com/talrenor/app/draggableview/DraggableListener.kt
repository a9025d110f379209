/*
 * Callback interface for drag gestures on a View: long press, each position change, and the end of
 * a drag.
 */
package com.talrenor.app.draggableview

import android.view.View

interface DraggableListener {
    /**
     * Only this callback accepts a null view.
     */
    fun onLongPress(view: View?)

    fun onPositionChanged(view: View)

    fun onStopDrag(view: View)
}
