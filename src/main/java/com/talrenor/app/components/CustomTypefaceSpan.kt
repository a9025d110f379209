/*
 * Span that replaces the text's font family with the given typeface while keeping the style the
 * paint already has, both when measuring and when drawing.
 */
package com.talrenor.app.components

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(val font: Typeface?) : MetricAffectingSpan() {


    override fun updateMeasureState(tp: TextPaint) {
        update(tp)
    }

    override fun updateDrawState(tp: TextPaint?) {
        update(tp)
    }

    private fun update(tp: TextPaint?) {
        val oldStyle: Int
        // With no existing typeface the style is 0, which is NORMAL. A bold paint stays bold in
        // the new font.
        val old = tp!!.getTypeface()
        if (old == null) {
            oldStyle = 0
        } else {
            oldStyle = old.style
        }
        tp.setTypeface(Typeface.create(font, oldStyle))
    }
}
