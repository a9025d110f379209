package com.talrenor.app.components

import android.view.View
import androidx.viewpager2.widget.ViewPager2

// Base of the page transformers: resets what the previous frame changed, then lets the subclass transform the page
abstract class ViewPagerBaseTransformer : ViewPager2.PageTransformer {

    abstract fun onTransform(view: View, position: Float)

    // With paging the pages keep their own scroll offset, otherwise they are drawn in place
    open fun isPagingEnabled(): Boolean = false

    override fun transformPage(page: View, position: Float) {
        page.rotationX = 0f
        page.rotationY = 0f
        page.rotation = 0f
        page.scaleX = 1f
        page.scaleY = 1f
        page.pivotX = 0f
        page.pivotY = 0f
        page.translationY = 0f
        page.translationX = if (isPagingEnabled()) 0f else -page.width * position
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f

        onTransform(page, position)
    }
}
