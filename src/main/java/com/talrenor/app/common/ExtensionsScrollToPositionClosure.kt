package com.talrenor.app.common

import android.view.View
import android.widget.HorizontalScrollView

// Scrolls the horizontal scroll view so that the view (at x) comes into sight
class ExtensionsScrollToPositionClosure(
    private val scrollView: HorizontalScrollView,
    private val x: Int,
    private val view: View
) : Runnable {

    override fun run() {
        scrollView.smoothScrollTo(x, view.top)
    }
}
