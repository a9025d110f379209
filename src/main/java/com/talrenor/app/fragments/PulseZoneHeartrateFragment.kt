/*
 * Edits the maximum heart rate, between 100 and 230, through a number picker dialog, and links to
 * the age screen for users who don't know their rate. This screen and the age screen both finish
 * through the shared saveHeartRate, so the rate is stored and the zone list opened the same way
 * whichever path was taken.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentPulseZoneHeartrateBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.objects.PulseZone

class PulseZoneHeartrateFragment : BaseFragment() {
    private lateinit var mainBinding: FragmentPulseZoneHeartrateBinding

    private var selectedHeartRate = DEFAULT_HEART_RATE

    companion object {
        const val MIN_HEART_RATE = 100
        const val MAX_HEART_RATE = 230
        const val DEFAULT_HEART_RATE = 190

        // Stores the maximum heart rate, sends the zones of a logged-in user to the server and shows the zones
        fun saveHeartRate(fragment: BaseFragment, heartRate: Int) {
            // The rate is written before navigating, because the zone list screen reads
            // Settings.selectedHeartRate when its view is created.
            Settings.selectedHeartRate = heartRate
            // With a null or empty token no zones are sent, but the rate is still stored and the
            // list is still opened.
            if (!Settings.userToken.isNullOrEmpty()) {
                PulseZone.setPulseZones(fragment.requireContext())
            }
            val args = Bundle()
            args.putString("title", fragment.getString(R.string.pulse_zone_title))
            // Popping up to this screen inclusive removes it and anything pushed above it, such as
            // the age screen, so neither editor stays on the back stack under the new zone list.
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.pulseZoneHeartrateFragment, true).build()
            fragment.findNavController().navigate(R.id.pulseZoneFragment, args, navOptions)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentPulseZoneHeartrateBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A rate of zero or less means none was stored yet, so the default of 190 is kept.
        if (Settings.selectedHeartRate > 0) selectedHeartRate = Settings.selectedHeartRate
        mainBinding.tvHeartRate.text = selectedHeartRate.toString()

        val npBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        npBinding.npValues.minValue = MIN_HEART_RATE
        npBinding.npValues.maxValue = MAX_HEART_RATE
        mainBinding.tvHeartRate.setOnClickListener {
            npBinding.npValues.value = selectedHeartRate
            val parent = npBinding.root.parent as? ViewGroup
            // The single picker view is reused by every dialog, so it is detached from the last
            // dialog before setView; Cancel leaves selectedHeartRate as it was.
            parent?.removeView(npBinding.root)
            AlertDialog.Builder(it.context, R.style.AppThemeDialog)
                .setView(npBinding.root)
                .setPositiveButton("OK") { _, _ ->
                    selectedHeartRate = npBinding.npValues.value
                    mainBinding.tvHeartRate.text = selectedHeartRate.toString()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        mainBinding.btnContinue.setOnClickListener {
            saveHeartRate(this, selectedHeartRate)
        }

        mainBinding.llIDontKnowSelfHeartrate.setOnClickListener {
            findNavController().navigate(R.id.pulseZoneAgeFragment, arguments)
        }
    }
}
