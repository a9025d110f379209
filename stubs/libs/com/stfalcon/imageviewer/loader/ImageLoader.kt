// Stand-in for com.stfalcon.imageviewer.loader.ImageLoader (StfalconImageViewer, not served by the Maven registry):
// the caller's function that loads one image into an ImageView of the viewer.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
