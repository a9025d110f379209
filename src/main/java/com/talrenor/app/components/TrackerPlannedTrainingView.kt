/*
 * Shows a planned training's title. Assigning plannedTraining stores the value and copies its
 * title into the inflated layout. A null training, or one without a title, leaves the title text
 * empty.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.talrenor.app.databinding.TrackerPlannedTrainingBinding
import com.talrenor.app.objects.events.PlannedTraining

class TrackerPlannedTrainingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = TrackerPlannedTrainingBinding.inflate(LayoutInflater.from(context), this, true)

    var plannedTraining: PlannedTraining? = null
        set(value) {
            field = value
            binding.tvPlannedTrainingTitle.text = value?.title
        }
}
