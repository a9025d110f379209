/*
 * Picasso target that shows a loaded bitmap, passed through resizeImage with 132, in the image
 * view found inside the given sticker view. The failure and prepare-load callbacks do nothing, so
 * only a non-null loaded bitmap changes the view.
 */
package com.talrenor.app.photoeditor

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.talrenor.app.R
import com.talrenor.app.common.resizeImage
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class AvatarStickerTarget(
    private val avatarStickerView: View
): Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        if (bitmap != null) {
            val imgPhotoEditorImage = avatarStickerView.findViewById<ImageView>(R.id.imgPhotoEditorImage)
            val avatarBitmap = resizeImage(bitmap, 132)
            // No image is set if the sticker view has no child with that id.
            imgPhotoEditorImage?.setImageBitmap(avatarBitmap)
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
