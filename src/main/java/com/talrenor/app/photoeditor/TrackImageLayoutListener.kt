/*
 * Layout listener that acts on the first layout change only, because it removes itself at once. It
 * then asks EditImageActivity to add stickers, adding gradients first unless this is a track
 * image.
 */
package com.talrenor.app.photoeditor

import android.view.View

class TrackImageLayoutListener(
    private val isTrackImage: Boolean,
    private val activity: EditImageActivity
): View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oLeft: Int,
        oTop: Int,
        oRight: Int,
        oBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        if (!isTrackImage) activity.addGradients()
        activity.addStickers(isTrackImage)
    }
}
