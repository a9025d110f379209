/*
 * Shows one tracker field as a name text and a value text, and can give each text as a bitmap
 * along with its bounds in a given group's coordinates, so a caller can place each image where its
 * text sits; setTextsColor recolors both texts before they are captured.
 */
package com.talrenor.app.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.drawToBitmap

import com.talrenor.app.databinding.ItemTrackerTrainingFieldBinding
import com.talrenor.app.objects.tracker.TrackerTrainingField

class TrackerTrainingFieldView : LinearLayoutCompat {

    /**
     * Setting the field updates both texts, and null clears them.
     */
    var field: TrackerTrainingField? = null
        set(newValue) {
            field = newValue
            binding.tvFieldName.text = newValue?.name
            binding.tvFieldValue.text = newValue?.value
        }

    private val binding = ItemTrackerTrainingFieldBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    internal fun setTextsColor(@ColorInt color: Int) {
        binding.apply {
            tvFieldName.setTextColor(color)
            tvFieldValue.setTextColor(color)
        }
    }

    /**
     * drawToBitmap needs the view to be laid out and throws otherwise, so call it only after
     * layout.
     */
    internal fun getFieldNameBitmap(): Bitmap = binding.tvFieldName.drawToBitmap()

    internal fun getFieldValueBitmap(): Bitmap = binding.tvFieldValue.drawToBitmap()

    /**
     * Takes the name text's drawing rect, which is local to the text view, and shifts it into the
     * passed group's coordinates; that group must contain the text view in its hierarchy, or
     * Android throws.
     */
    internal fun getOffsetFieldNameBounds(descendantView: ViewGroup): Rect {
        val nameViewBounds = Rect()
        binding.tvFieldName.getDrawingRect(nameViewBounds)
        descendantView.offsetDescendantRectToMyCoords(binding.tvFieldName, nameViewBounds)
        return nameViewBounds
    }

    /**
     * Works like the name bounds but for the value text, so each bitmap and its rect describe the
     * same text.
     */
    internal fun getOffsetFieldValueBounds(descendantView: ViewGroup): Rect {
        val valueViewBounds = Rect()
        binding.tvFieldValue.getDrawingRect(valueViewBounds)
        descendantView.offsetDescendantRectToMyCoords(binding.tvFieldValue, valueViewBounds)
        return valueViewBounds
    }
}
