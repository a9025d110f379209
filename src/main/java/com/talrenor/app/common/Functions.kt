package com.talrenor.app.common

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

// Plain-call forms of helpers in Extensions.kt (callers use both forms)
fun getTempFile(context: Context, ext: String): File? = context.getTempFile(ext)

fun getUriForFile(context: Context, file: File): Uri = context.getUriForFile(file)

fun getFileFromContentUri(context: Context, uri: Uri, maxSize: Int): File = context.getFileFromContentUri(uri, maxSize)

fun hideSystemUI(activity: Activity, view: View) = activity.hideSystemUI(view)

fun showSystemUI(activity: Activity, view: View) = activity.showSystemUI(view)

fun getPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

// Scales the bitmap down so that its longer side is preferredSize, keeping the aspect ratio
fun resizeImage(bitmap: Bitmap, preferredSize: Int): Bitmap {
    val aspectRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
    var newWidth = bitmap.width.toFloat()
    var newHeight = bitmap.height.toFloat()

    if (bitmap.width > bitmap.height) {
        if (bitmap.width > preferredSize) {
            newWidth = preferredSize.toFloat()
            newHeight = preferredSize / aspectRatio
        }
    } else {
        if (bitmap.height > preferredSize) {
            newWidth = preferredSize * aspectRatio
            newHeight = preferredSize.toFloat()
        }
    }

    return Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), newHeight.toInt(), false)
}

// The tenths digit for the "whole,tenth" pickers (a value just under a whole number gives 9, not 0)
fun getDistanceDecimalValue(value: Float): Int = min(9, (value * 10).roundToInt() - value.toInt() * 10)

fun getSpeedValue(value: Float): Int = value.toInt()

fun getSpeedDecimalValue(value: Float): Int = getDistanceDecimalValue(value)
