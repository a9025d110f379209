package com.talrenor.app.photoeditor

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.talrenor.app.common.getTempFile
import com.talrenor.app.common.getUriForFile

/**
 * Makes the file the edited image is written to: a new file in the cache directory, shared through the
 * app's FileProvider so the chooser's target app can read it.
 */
class FileSaveHelper(private val context: Context) {

    private var fileUri: Uri? = null

    fun interface OnFileCreateResult {
        fun onFileCreateResult(created: Boolean, filePath: String?, error: String?, uri: Uri?)
    }

    fun createFile(ext: String, listener: OnFileCreateResult) {
        val file = context.getTempFile(ext)
        if (file == null) {
            listener.onFileCreateResult(false, null, "Не удалось создать файл", null)
            return
        }
        val uri = context.getUriForFile(file)
        fileUri = uri
        listener.onFileCreateResult(true, file.absolutePath, null, uri)
    }

    /** Tells observers of the shared uri that its content is now written. */
    fun notifyThatFileIsNowPubliclyAvailable(contentResolver: ContentResolver) {
        fileUri?.let { contentResolver.notifyChange(it, null) }
    }
}
