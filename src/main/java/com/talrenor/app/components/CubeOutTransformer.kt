/*
 * Page transformer that turns each page about its vertical edge so that neighbouring pages look
 * like the faces of a rotating cube.
 */
package com.talrenor.app.components

import android.view.View

class CubeOutTransformer : ViewPagerBaseTransformer() {
    override fun isPagingEnabled(): Boolean {
        return true
    }

    override fun onTransform(view: View, position: Float) {
        view.cameraDistance = (20 * view.width).toFloat()
        view.pivotX = if (position < 0f) view.width.toFloat() else 0f
        view.pivotY = view.height * 0.5f
        view.rotationY = 90f * position
    }
}
