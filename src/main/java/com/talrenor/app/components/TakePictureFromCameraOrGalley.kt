package com.talrenor.app.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.talrenor.app.common.getTempFile
import com.talrenor.app.common.getUriForFile

// Lets the user pick images from the gallery (several if allowed) or take a photo with the camera
class TakePictureFromCameraOrGalley(private val allowMultiple: Boolean) : ActivityResultContract<Void?, List<Uri>?>() {

    private var cameraImageUri: Uri? = null

    override fun createIntent(context: Context, input: Void?): Intent {
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        }
        val chooser = Intent.createChooser(galleryIntent, null)

        // the camera writes the photo into a temporary file shared through the file provider
        cameraImageUri = getTempFile(context, "jpeg")?.let { getUriForFile(context, it) }
        cameraImageUri?.let { uri ->
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        }
        return chooser
    }

    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri>? {
        if (resultCode != Activity.RESULT_OK) return null

        intent?.clipData?.let { clipData ->
            return (0 until clipData.itemCount).map { clipData.getItemAt(it).uri }
        }
        intent?.data?.let { return listOf(it) }

        // no data: the photo was taken with the camera
        return cameraImageUri?.let { listOf(it) }
    }
}
