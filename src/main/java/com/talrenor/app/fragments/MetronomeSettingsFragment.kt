/*
 * Metronome settings screen with a continuous-mode switch and two rows that open number-picker
 * dialogs for the activity and silent periods, each 1 to 20 minutes. Values are read from Settings
 * when the view is created and written back when the switch changes or a dialog's OK is pressed.
 * Picker scrolling only updates the in-memory selections. The two picker views are built once per
 * view creation and reused by every dialog, so each one is detached from its old parent before it
 * is shown again. Both period rows are disabled while continuous mode is on.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentMetronomeSettingsBinding
import com.talrenor.app.databinding.OneValuesPickerBinding

class MetronomeSettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView; onViewCreated and setVisibility read it, so they must not run before
     * it.
     */
    private lateinit var mainBinding: FragmentMetronomeSettingsBinding

    /**
     * Holds the strings "1" to "20"; picker index i displays minute i + 1.
     */
    private val activityMinutes: ArrayList<String> = arrayListOf()
    private val silentMinutes: ArrayList<String> = arrayListOf()
    /**
     * Working selection, updated as the picker scrolls and saved to Settings only when OK is
     * pressed.
     */
    private var selectedActivityMinutes = 1
    private var selectedSilentMinutes = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentMetronomeSettingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The switch state is set before its listener is attached, so this first assignment does
        // not write back to Settings.
        mainBinding.swMetronomeMode.isChecked = Settings.metronomeContinuousMode
        setVisibility()
        mainBinding.swMetronomeMode.setOnCheckedChangeListener() { _, isChecked ->
            Settings.metronomeContinuousMode = isChecked
            setVisibility()
        }

        // Settings stores minutes as Long; they are narrowed to Int to match the picker strings.
        selectedActivityMinutes = Settings.activityMinutes.toInt()
        selectedSilentMinutes = Settings.silentMinutes.toInt()
        mainBinding.tvActivityTime.text = Settings.activityMinutes.toInt().toString()
        mainBinding.tvSilentTime.text = Settings.silentMinutes.toInt().toString()

        // The lists are cleared before refilling so that a recreated view does not end up with 40
        // entries.
        activityMinutes.clear()
        silentMinutes.clear()
        for (i in 1..20) {
            activityMinutes.add(i.toString())
            silentMinutes.add(i.toString())
        }

        // Inflated without a parent and shared by every activity dialog opened from this view.
        val pickerBinding1 = OneValuesPickerBinding.inflate(
            layoutInflater, null, false)
        pickerBinding1.npValues.apply {
            // The picker works on indexes and shows the strings: index 4 displays "5".
            minValue = 0
            maxValue = activityMinutes.size - 1
            displayedValues = activityMinutes.toTypedArray()
        }.setOnValueChangedListener { picker, _, _ ->
            selectedActivityMinutes = activityMinutes[picker.value].toInt()
        }

        val pickerBinding2 = OneValuesPickerBinding.inflate(
            layoutInflater, null, false)
        pickerBinding2.npValues.apply {
            minValue = 0
            maxValue = silentMinutes.size - 1
            displayedValues = silentMinutes.toTypedArray()
        }.setOnValueChangedListener { picker, _, _ ->
            selectedSilentMinutes = silentMinutes[picker.value].toInt()
        }

        // Each click builds a new dialog around the same picker view.
        mainBinding.llActivity.setOnClickListener{ view ->
            var dialog = AlertDialog.Builder(view.context, R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_activity_period))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.tvActivityTime.text = selectedActivityMinutes.toString()
                    Settings.activityMinutes = selectedActivityMinutes.toLong()
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }

            // Moves the picker to the current selection; a stored value outside 1..20, such as 30,
            // gives -1, so the picker and the selection reset to index 0, which is minute 1.
            var idx = activityMinutes.indexOf(selectedActivityMinutes.toString())
            pickerBinding1.npValues.value = idx
            if (idx == -1) {
                pickerBinding1.npValues.value = 0
                selectedActivityMinutes = activityMinutes[0].toInt()
            }

            idx = activityMinutes.indexOf(selectedActivityMinutes.toString())
            pickerBinding1.npValues.value = idx
            if (idx == -1) {
                pickerBinding1.npValues.value = 0
                selectedActivityMinutes = activityMinutes[0].toInt()
            }

            // The picker root may still be attached to the previous dialog, and Android throws if
            // a view that already has a parent is added again, so it is removed first.
            if (pickerBinding1.root.parent != null) {
                val vg = pickerBinding1.root.parent as? ViewGroup
                vg?.removeView(pickerBinding1.root)
            }

            dialog.setView(pickerBinding1.root)
                .show()
        }

        // Works like the activity row but uses the silent list and writes Settings.silentMinutes.
        mainBinding.llSilent.setOnClickListener{ view ->
            var dialog = AlertDialog.Builder(view.context, R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_silent_period))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.tvSilentTime.text = selectedSilentMinutes.toString()
                    Settings.silentMinutes = selectedSilentMinutes.toLong()
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }

            var idx = silentMinutes.indexOf(selectedSilentMinutes.toString())
            pickerBinding2.npValues.value = idx
            if (idx == -1) {
                pickerBinding2.npValues.value = 0
                selectedSilentMinutes = silentMinutes[0].toInt()
            }

            idx = activityMinutes.indexOf(selectedSilentMinutes.toString())
            pickerBinding2.npValues.value = idx
            if (idx == -1) {
                pickerBinding2.npValues.value = 0
                selectedSilentMinutes = silentMinutes[0].toInt()
            }

            if (pickerBinding2.root.parent != null) {
                val vg = pickerBinding2.root.parent as? ViewGroup
                vg?.removeView(pickerBinding2.root)
            }

            dialog.setView(pickerBinding2.root)
                .show()
        }
    }

    /**
     * Both period rows are enabled only when the switch is off, meaning continuous mode is off.
     */
    private fun setVisibility() {
        mainBinding.llActivity.isEnabled = !mainBinding.swMetronomeMode.isChecked
        mainBinding.llSilent.isEnabled = !mainBinding.swMetronomeMode.isChecked
    }
}
