/*
 * Small Android helpers shared across screens. newTempFile creates every temporary file in
 * cacheDir, and getTempFile, getFileFromContentUri and getFileForBitmap all write through it.
 * getUriForFile then exposes those files through the app's FileProvider authority. The date
 * helpers parse with Formatter.dateTimeSecFormat and return the input unchanged when it can't be
 * parsed.
 */
package com.talrenor.app.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.network.BaseResponse
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Reads the server's error body ({"message"/"error": ...}), shows it and returns it
fun Context.parseErrorResponse(response: Response<*>): String? {
    // The body can be read only once. A parse failure is logged and falls through to the fallback.
    val error = try {
        response.errorBody()?.string()?.let { Gson().fromJson(it, BaseResponse::class.java) }
    } catch (e: Exception) {
        Log.d("MY_TAG", e.message ?: e.localizedMessage ?: "")
        null
    }
    // The server's message is preferred, then its error field, then the app's generic server-error
    // string, so the returned value is never null in practice.
    val message = error?.message ?: error?.error ?: getString(R.string.server_error)
    Log.d("MY_TAG", "ERROR: $message")
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    return message
}

fun View.showTooltip(text: String, pos: Position = Position.TOP, showTime: Long = 3000) {
    Tooltip.on(this).text(text).position(pos).duration(showTime).show()
}

// Scrolls so that the item at the position ends up at the start of the list
fun RecyclerView.smoothSnapToPosition(position: Int) {
    // Both snap preferences are SNAP_TO_START, so this works for vertical and horizontal lists.
    // Without a layout manager, nothing scrolls.
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
    }
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}

fun View.showKeyboard() {
    // Posted so the view is attached and laid out before it takes focus. The input method shows
    // the keyboard only for a focused view.
    post {
        requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

fun Activity.hideSystemUI(view: View) {
    WindowInsetsControllerCompat(window, view).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        // The hidden bars come back for a moment when the user swipes from the edge.
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Activity.showSystemUI(view: View) {
    WindowInsetsControllerCompat(window, view).show(WindowInsetsCompat.Type.systemBars())
}

private fun Context.newTempFile(ext: String): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
    // createTempFile adds random characters after the prefix, so two files made in the same second
    // still get different names.
    return File.createTempFile("IMG_${timeStamp}_", ".$ext", cacheDir)
}

// A new empty file in the cache directory (shared through the FileProvider paths), null if it can't be made
fun Context.getTempFile(ext: String): File? = try {
    newTempFile(ext)
} catch (e: IOException) {
    e.printStackTrace()
    null
}

/**
 * The authority must match the FileProvider declared for the app, or the call fails for files
 * outside its configured paths.
 */
fun Context.getUriForFile(file: File): Uri = FileProvider.getUriForFile(this, "com.talrenor.app", file)

// Copies the image behind the uri to a JPEG file, scaled down to at most maxSize pixels on its longer side
fun Context.getFileFromContentUri(uri: Uri, maxSize: Int): File {
    // The file is created before decoding. If the stream can't be opened or decoded, an empty file
    // is returned. For example, 4000x3000 with maxSize 1600 is resized to 1600x1200 and written as
    // JPEG at quality 100.
    val file = newTempFile("jpeg")
    val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    if (bitmap != null) {
        val image = if (bitmap.width > maxSize || bitmap.height > maxSize) resizeImage(bitmap, maxSize) else bitmap
        FileOutputStream(file).use { image.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
    return file
}

fun Context.getFileForBitmap(bitmap: Bitmap?, format: String): File {
    val file = newTempFile(format)
    // Any format other than "png" is written as JPEG. A null bitmap leaves the file empty.
    val compressFormat = if (format == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    FileOutputStream(file).use { bitmap?.compress(compressFormat, 100, it) }
    return file
}

// Server date-time to "5 March" / "5 March 2024"
fun String.getDayMonthFromDate(): String = formatServerDateTime("d MMMM")

fun String.getDayMonthYearFromDate(): String = formatServerDateTime("d MMMM yyyy")

private fun String.formatServerDateTime(pattern: String): String = try {
    // Month names follow the device locale. Input that fails to parse, or parses to null, is
    // returned unchanged.
    Formatter.dateTimeSecFormat.parse(this)?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: this
} catch (e: ParseException) {
    this
}
