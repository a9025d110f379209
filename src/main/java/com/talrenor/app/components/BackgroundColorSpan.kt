/*
 * For each line of the span, draws a rounded rectangle in backgroundColor behind the text. The
 * rectangle is sized to the measured text width plus the paddings, and one RectF is reused for
 * every line.
 */
package com.talrenor.app.components

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan

// Rounded background behind each line of the text, wider and taller than the text by the paddings
class BackgroundColorSpan(
    var backgroundColor: Int,
    private val horizontalPadding: Int,
    private val verticalPadding: Int
) : LineBackgroundSpan {

    private val rect = RectF()

    override fun drawBackground(
        canvas: Canvas, paint: Paint,
        left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        // Trailing whitespace is trimmed so the background ends at the last visible character, and
        // a blank line draws nothing.
        val lineText = text.subSequence(start, end).trimEnd()
        if (lineText.isEmpty()) return
        val textWidth = paint.measureText(lineText, 0, lineText.length)
        val textLeft = left.toFloat()
        // With left 0, a text width of 50 and horizontal padding 8, the rectangle runs from -8 to
        // 58.
        rect.set(
            textLeft - horizontalPadding, (top - verticalPadding).toFloat(),
            textLeft + textWidth + horizontalPadding, (bottom + verticalPadding).toFloat()
        )
        // The paint is shared with the text drawing, so its color is saved here and restored after
        // the background is drawn.
        val color = paint.color
        paint.color = backgroundColor
        canvas.drawRoundRect(rect, horizontalPadding.toFloat(), horizontalPadding.toFloat(), paint)
        paint.color = color
    }
}
