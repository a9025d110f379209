/*
 * Shows one privacy zone as a radius slider, a metre label, a remove button and a progress bar,
 * and reports changes through OnPrivateZoneChangeListener. Dragging the slider only updates the
 * label. Releasing it sends one callback and shows the progress bar, which stays visible until the
 * owner assigns zone again. Setting isGlobal switches which callback a release fires and hides the
 * remove button.
 */
package com.talrenor.app.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.slider.Slider
import com.talrenor.app.R
import com.talrenor.app.databinding.PrivateZoneViewBinding
import com.talrenor.app.objects.PrivateZone

class PrivateZoneView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    /**
     * Each assignment, including null, hides the progress bar left by the last slider release and
     * resets the slider and label; a null zone shows radius 0.
     */
    var zone: PrivateZone? = null
        set(value) {
            field = value
            binding.progressBar.hide()
            binding.slZoneRadius.value = value?.radius?.toFloat() ?: 0f
            binding.tvZoneRadius.text = "${value?.radius ?: 0} m"
        }

    var isGlobal: Boolean = false
        set(value) {
            field = value
            // A global zone cannot be removed, so the delete button is GONE rather than just
            // disabled.
            val visibility = if (value) View.GONE else View.VISIBLE
            binding.btnRemovePrivateZone.visibility = visibility
        }

    private val binding = PrivateZoneViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        binding.btnRemovePrivateZone.setOnClickListener {
            onPrivateZoneChangeListener?.onPrivateZoneDelete(zone)
        }

        // Fires on every value change during a drag, so the label tracks the thumb; the text
        // update is posted to run on the view's message queue.
        binding.slZoneRadius.addOnChangeListener { slider, value, fromUser ->
            post {
                binding.tvZoneRadius.text = "${value.toInt()} ${resources.getString(R.string.m)}"
            }
        }

        binding.slZoneRadius.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {

            }

            // Only the release notifies the listener, so a whole drag produces one change request;
            // the float value is truncated, so 150.7 is sent as 150.
            override fun onStopTrackingTouch(slider: Slider) {
                if (isGlobal) {
                    onPrivateZoneChangeListener?.onGlobalZoneRadiusChange(slider.value.toInt())
                    binding.progressBar.show()
                } else {
                    // A new PrivateZone is built from the current zone's id (null when no zone is
                    // set) plus the new radius; the stored zone itself is left unchanged.
                    val privateZone = PrivateZone(zone?.zone_id, slider.value.toInt())
                    onPrivateZoneChangeListener?.onPrivateZoneRadiusChange(privateZone)
                    binding.progressBar.show()
                }
            }
        })
    }

    var onPrivateZoneChangeListener: OnPrivateZoneChangeListener? = null

    interface OnPrivateZoneChangeListener {
        fun onPrivateZoneRadiusChange(zone: PrivateZone)
        fun onPrivateZoneDelete(zone: PrivateZone?)
        fun onGlobalZoneRadiusChange(radius: Int)
    }
}
