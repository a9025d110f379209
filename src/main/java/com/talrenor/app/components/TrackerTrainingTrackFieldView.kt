/*
 * Shows a tracker field's name and value in its own inflated layout, the same way as the other
 * field views but with a private binding, so only the field property changes what it displays.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.talrenor.app.databinding.ItemTrackerTrainingTrackFieldBinding
import com.talrenor.app.objects.tracker.TrackerTrainingField

class TrackerTrainingTrackFieldView : LinearLayoutCompat {

    /**
     * Null clears both texts, since each one is set from a nullable value.
     */
    var field: TrackerTrainingField? = null
        set(newValue) {
            field = newValue
            binding.tvFieldName.text = newValue?.name
            binding.tvFieldValue.text = newValue?.value
        }

    /**
     * attachToRoot true makes the inflated views children of this layout.
     */
    private val binding =
        ItemTrackerTrainingTrackFieldBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )
}
