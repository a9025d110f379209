/*
 * One-shot layout listener that removes itself on the first layout change. If the username text
 * has wrapped past one line at that moment, it sets the username sticker's top margin to the
 * editor source view's y position minus 24.
 */
package com.talrenor.app.photoeditor

import android.view.View
import android.widget.RelativeLayout
import com.google.android.material.textview.MaterialTextView

class UsernameStickerLayoutListener(
    private val userNameTextView: MaterialTextView?,
    private val usernameStickerView: View,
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
        // A null text view counts as zero lines, so the margin stays unchanged.
        if (userNameTextView?.lineCount ?: 0 > 1) {
            val layoutTextView = usernameStickerView.layoutParams as RelativeLayout.LayoutParams
            layoutTextView.topMargin = activity.mPhotoEditorView.source.y.toInt() - 24
            usernameStickerView.layoutParams = layoutTextView
        }
    }
}
