/*
 * A selector row that shows a "select" prompt until a training type is assigned, then shows that
 * type's icon, label and name instead. Assigning trackerTrainingType drives everything: it swaps
 * which views are visible, starts an icon load that clears the progress indicator whether it
 * succeeds or fails, and recomputes titles and manualFields for callers to read. Assigning null
 * returns the row to the prompt state.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.talrenor.app.databinding.ItemSelectTrackerTrainingTypeBinding
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SelectTrackerTrainingTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle) {

    internal val binding: ItemSelectTrackerTrainingTypeBinding

    /**
     * Titles of the current type's training_titles; entries whose title is null are dropped, and
     * it is empty when no type is set.
     */
    var titles = emptyList<String>()
    /**
     * Holds only the distance keys from the type's manual fields.
     */
    var manualFields = emptyList<String>()

    init {
        // Passing true for attachToRoot adds the inflated layout as children of this LinearLayout.
        binding = ItemSelectTrackerTrainingTypeBinding.inflate(LayoutInflater.from(context), this, true)
        // Until the setter first runs, only the prompt is visible.
        binding.flTrackerTrainingTypeIcon.visibility = View.GONE
        binding.tvTrainingType.visibility = View.GONE
        binding.tvTrackerTrainingTypeName.visibility = View.GONE
        binding.tvSelectTrackerTrainingType.visibility = View.VISIBLE
    }

    var trackerTrainingType: TrackerTrainingType? = null
        set(value) {
            field = value
            // For example ["duration", "distance_km"] becomes ["distance_km"]; a null type or null
            // fields give an empty list.
            manualFields = value?.fields?.manual?.filter{ it == "distance_m" ||
                        it == "distance_km" } ?: listOf()

            // The load is asynchronous, so the icon can appear after the text below is already
            // set.
            Picasso.get().load(value?.icon?.url).into(binding.ivTrackerTrainingTypeIcon, object: Callback {
                override fun onSuccess() {
                    binding.pbImageProgress.hide()
                }

                override fun onError(e: Exception?) {
                    binding.pbImageProgress.hide()
                }
            })

            binding.apply {
                tvTrackerTrainingTypeName.text = value?.name

                flTrackerTrainingTypeIcon.visibility = if (value == null) View.GONE else View.VISIBLE
                tvTrainingType.visibility = if (value == null) View.GONE else View.VISIBLE
                tvTrackerTrainingTypeName.visibility = if (value == null) View.GONE else View.VISIBLE
                tvSelectTrackerTrainingType.visibility = if (value == null) View.VISIBLE else View.GONE
            }

            titles = value?.training_titles?.mapNotNull { it.title } ?: listOf()
        }
}
