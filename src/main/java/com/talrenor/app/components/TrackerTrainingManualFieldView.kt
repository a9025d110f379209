/*
 * Shows a tracker field's name and value in its own inflated layout, and assigning field updates
 * both texts; the binding is internal, so other code in the module can reach these views directly.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.talrenor.app.databinding.ItemTrackerTrainingManualFieldBinding
import com.talrenor.app.objects.tracker.TrackerTrainingField

class TrackerTrainingManualFieldView : LinearLayoutCompat {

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
    internal val binding =
        ItemTrackerTrainingManualFieldBinding.inflate(LayoutInflater.from(context), this, true);

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )
}
