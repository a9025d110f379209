/*
 * After each edit, takes the first BackgroundColorSpan in the text and re-applies it from 0 to the
 * end, so the background covers the whole text, including newly typed characters. With no such
 * span, nothing changes.
 */
package com.talrenor.app.fragments.v3

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher

import com.talrenor.app.components.BackgroundColorSpan

class ShareTrainingFragmentAddEditTextToImageClosure2 internal constructor() : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        val spanOffset = (s as Spanned).getSpans(0, s.length, BackgroundColorSpan::class.java).firstOrNull() ?: return

        // Stretch the existing background span over the whole text
        s.setSpan(spanOffset, 0, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    }
}
