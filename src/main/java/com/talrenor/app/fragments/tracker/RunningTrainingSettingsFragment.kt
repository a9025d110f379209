/*
 * Edits the tracker settings stored in Settings: the count-in delay before a workout starts and
 * whether markers are shown. It also links to the voice guidance, location, private zones, tracker
 * connections and system battery screens. The delay field opens a dialog holding one NumberPicker,
 * which is inflated once in onViewCreated and reused by every dialog, so it must be detached from
 * its old parent before each show. Values are written to Settings as soon as OK is pressed or the
 * switch changes.
 */
package com.talrenor.app.fragments.tracker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentRunningTrainingSettingsBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment

class RunningTrainingSettingsFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentRunningTrainingSettingsBinding

    /**
     * The picker index equals the delay in seconds because the strings run in order from 0; index
     * 4 shows "4" and saves 4.
     */
    private val startTrainingDelayValues = arrayOf("0","1","2","3","4","5","6","7","8","9","10")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentRunningTrainingSettingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.etStartTrainingDelay.setText(Settings.startTrainingDelay.toString())
        mainBinding.swShowMarkers.isChecked = Settings.showMarkers

        //start training delay (count-in, seconds)

        val delayPickerView: OneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        delayPickerView.npValues.minValue = 0
        // The highest index is size - 1, so the 11 entries map to indexes 0 to 10.
        delayPickerView.npValues.maxValue = startTrainingDelayValues.size - 1
        delayPickerView.npValues.displayedValues = startTrainingDelayValues

        mainBinding.etStartTrainingDelay.setOnClickListener {
            val dialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.start_training_delay))
                .setPositiveButton("OK") { dialog, _ ->
                    Settings.startTrainingDelay = startTrainingDelayValues[delayPickerView.npValues.value].toInt()
                    // Shows the value read back from Settings, so the field matches what was
                    // stored.
                    mainBinding.etStartTrainingDelay.setText(Settings.startTrainingDelay.toString())
                    dialog.dismiss()
                }

            // Preselects the stored delay; a stored value outside 0 to 10 gives indexOf -1, which
            // coerceAtLeast turns into index 0.
            delayPickerView.npValues.value = startTrainingDelayValues.indexOf(Settings.startTrainingDelay.toString()).coerceAtLeast(0)

            // the picker view is reused between dialogs, so detach it from the previous one
            if (delayPickerView.root.parent is ViewGroup) {
                (delayPickerView.root.parent as ViewGroup).removeView(delayPickerView.root)
            }

            // The same picker root goes into each new dialog built on a click.
            dialog.setView(delayPickerView.root)
                .show()
        }

        // Saved on every toggle, with no confirmation step.
        mainBinding.swShowMarkers.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.showMarkers = isChecked
        }

        //screens of the tracker's settings

        mainBinding.lVoiceGuidance.setOnClickListener {
            findNavController().navigate(R.id.action_runningTrainingSettingsFragment_to_voiceHelperSettingsFragment)
        }
        mainBinding.llLocationManagerSettings.setOnClickListener {
            findNavController().navigate(R.id.action_runningTrainingSettingsFragment_to_locationManagerSettingsFragment)
        }
        mainBinding.lPrivateZones.setOnClickListener {
            findNavController().navigate(R.id.action_runningTrainingSettingsFragment_to_privateZoneSettingsFragment)
        }
        mainBinding.lConnectingTrackers.setOnClickListener {
            findNavController().navigate(R.id.action_runningTrainingSettingsFragment_to_trackerConnectionsFragment)
        }
        mainBinding.llBatteryOptimizationSettings.setOnClickListener {
            // Opens the system's battery optimization settings list; no result comes back to this
            // screen.
            startActivity(Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
    }
}
