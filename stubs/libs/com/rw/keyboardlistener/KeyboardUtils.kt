// Stand-in for com.rw.keyboardlistener.KeyboardUtils (com.github.ravindu1024:android-keyboardlistener, not served by
// the Maven registry). Watches the activity's content view layout: when the visible window height shrinks by more
// than 15 % of the screen the soft keyboard counts as shown; the listener hears every change (shown/hidden).
package com.rw.keyboardlistener

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

object KeyboardUtils {

    fun interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    private val watchers = HashMap<SoftKeyboardToggleListener, Pair<View, ViewTreeObserver.OnGlobalLayoutListener>>()

    @JvmStatic
    fun addKeyboardToggleListener(activity: Activity?, listener: SoftKeyboardToggleListener) {
        val root = activity?.findViewById<View>(android.R.id.content) ?: return
        removeKeyboardToggleListener(listener)
        var shown: Boolean? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val screen = root.rootView.height
            val visible = screen > 0 && screen - frame.height() > screen * 0.15f
            if (visible != shown) {
                shown = visible
                listener.onToggleSoftKeyboard(visible)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        watchers[listener] = root to layoutListener
    }

    @JvmStatic
    fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener) {
        watchers.remove(listener)?.let { (root, l) -> root.viewTreeObserver.removeOnGlobalLayoutListener(l) }
    }
}
