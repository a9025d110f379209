/*
 * A Material button that underlines its current label when setUnderlined is called.
 */
package com.talrenor.app.components

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class UnderlinedTitleButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {
    fun setUnderlined() {
        text?.let { text ->
            val spannableString = SpannableStringBuilder(text)
            // The span covers the whole copy, from 0 to its length. A later setText replaces this
            // text and removes the underline.
            spannableString.setSpan(
                UnderlineSpan(), 0, spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setText(spannableString)
        }
    }
}
