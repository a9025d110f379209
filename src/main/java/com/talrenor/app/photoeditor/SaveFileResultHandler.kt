/*
 * Completes an image save for EditImageActivity. If a file path was created, the editor content is
 * written there, and on success the Uri is returned to the caller as the activity finishes. Every
 * failure branch hides the loading state and may show a snackbar.
 */
package com.talrenor.app.photoeditor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ja.burhanrashid52.photoeditor.SaveFileResult
import ja.burhanrashid52.photoeditor.SaveSettings

internal suspend fun EditImageActivity.onSaveFileResult(
    fileCreated: Boolean,
    filePath: String?,
    saveUri: Uri,
    errorMessage: String?
) {
    if (fileCreated && filePath != null) {
        // Edited views stay on screen after the save, and transparency is kept.
        val saveSettings = SaveSettings.Builder()
            .setClearViewsEnabled(false)
            .setTransparencyEnabled(true)
            .build()

        val result = mPhotoEditor.saveAsFile(filePath, saveSettings)
        if (result is SaveFileResult.Success) {
            mSaveFileHelper.notifyThatFileIsNowPubliclyAvailable(contentResolver)
            hideLoading()
            mSaveImageUri = saveUri
            mSaveImageUri?.let { uri ->
                Intent().apply {
                    putExtra("shareImageUri", uri)
                    setResult(Activity.RESULT_OK, this)
                }
            }
            finish()
        } else {
            hideLoading()
            showSnackbar("Ошибка записи изображения")
        }
    } else {
        hideLoading()
        // With no message, a failed file creation only hides the loading state.
        if (errorMessage != null) {
            showSnackbar(errorMessage)
        }
    }
}
