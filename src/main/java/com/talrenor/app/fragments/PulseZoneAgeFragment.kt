/*
 * Lets the user pick an age between 10 and 90 in a number picker dialog. It then stores the age
 * and passes heartRateForAge of it to PulseZoneHeartrateFragment.saveHeartRate, which stores the
 * rate and opens the zone list. For example, age 30 gives 220 - 30 = 190, which is also the heart
 * rate screen's default.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentPulseZoneAgeBinding
import com.talrenor.app.databinding.OneValuesPickerBinding

class PulseZoneAgeFragment : BaseFragment() {
    private lateinit var mainBinding: FragmentPulseZoneAgeBinding

    private var selectedAge = DEFAULT_AGE

    companion object {
        const val MIN_AGE = 10
        const val MAX_AGE = 90
        const val DEFAULT_AGE = 30

        // Maximum heart rate estimated from age
        fun heartRateForAge(age: Int): Int = 220 - age
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentPulseZoneAgeBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A stored age of zero or less counts as unset and leaves the default of 30.
        if (Settings.selectedAge > 0) selectedAge = Settings.selectedAge
        mainBinding.tvAge.text = selectedAge.toString()

        // One picker view is made per fragment view and reused by every dialog, so it is removed
        // from the previous dialog's parent before setView, because a view can have only one
        // parent.
        val npBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        npBinding.npValues.minValue = MIN_AGE
        npBinding.npValues.maxValue = MAX_AGE
        mainBinding.tvAge.setOnClickListener {
            npBinding.npValues.value = selectedAge
            val parent = npBinding.root.parent as? ViewGroup
            parent?.removeView(npBinding.root)
            AlertDialog.Builder(it.context, R.style.AppThemeDialog)
                .setView(npBinding.root)
                .setPositiveButton("OK") { _, _ ->
                    selectedAge = npBinding.npValues.value
                    mainBinding.tvAge.text = selectedAge.toString()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        mainBinding.btnContinue.setOnClickListener {
            Settings.selectedAge = selectedAge
            PulseZoneHeartrateFragment.saveHeartRate(this, heartRateForAge(selectedAge))
        }
    }
}
