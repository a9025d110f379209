/*
 * Shows five switches for spoken workout announcements and keeps each in step with a matching flag
 * in Settings. onCreateView inflates the view binding; onViewCreated first copies the stored flags
 * into the switches and then attaches listeners that write every later toggle back to Settings.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentVoiceHelperSettingsBinding
import com.talrenor.app.fragments.SimpleRunFragment

class VoiceHelperSettingsFragment : SimpleRunFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated, so touching it before the view is
     * created throws UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: FragmentVoiceHelperSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentVoiceHelperSettingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored states are applied before any listener is attached, so loading them does not
        // fire callbacks that would write the same values back to Settings.
        mainBinding.swStartStoWorkout.isChecked = Settings.speakStartStopWorkout
        mainBinding.swWorkoutDistance.isChecked = Settings.speakWorkoutDistance
        mainBinding.swTotalWorkoutTime.isChecked = Settings.speakTotalWorkoutTime
        mainBinding.swAveragePace.isChecked = Settings.speakAveragePace
        mainBinding.swFastestPace.isChecked = Settings.speakFastestPace

        // Each listener saves the new state to its Settings flag as soon as the switch is toggled,
        // with no separate save step.
        mainBinding.swStartStoWorkout.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.speakStartStopWorkout = isChecked
        }
        mainBinding.swWorkoutDistance.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.speakWorkoutDistance = isChecked
        }
        mainBinding.swTotalWorkoutTime.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.speakTotalWorkoutTime = isChecked
        }
        mainBinding.swAveragePace.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.speakAveragePace = isChecked
        }
        mainBinding.swFastestPace.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.speakFastestPace = isChecked
        }
    }
}
