package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

// Shows a shortened text ("lead… more") until it is tapped, then the whole original text
class ExpandableTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    private var originalText: String = ""
    private var collapsedDisplayedText: CharSequence? = null
    private var isCollapsed = false

    init {
        setOnClickListener {
            if (isCollapsed) {
                isCollapsed = false
                text = originalText
            }
        }
    }

    // Set before the original text when the text has to be shown shortened
    fun setCollapsedDisplayedText(text: CharSequence) {
        collapsedDisplayedText = text
        isCollapsed = true
        setText(text)
    }

    fun setOriginalText(text: String) {
        originalText = text
        if (collapsedDisplayedText == null) {
            isCollapsed = false
            setText(text)
        }
        // the next original text is shown in full unless a collapsed text comes before it again
        collapsedDisplayedText = null
    }
}
