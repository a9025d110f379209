/*
 * Lets the user edit location-request settings held in Settings: the update interval, the minimum
 * update interval, the minimum distance, the granularity and the wait-for-accurate flag. Each
 * numeric setting is shown in a text field, and tapping the field opens an AlertDialog holding a
 * NumberPicker view that is built once per view creation. Picker changes only update a matching
 * selected* field. The OK button copies that value into the text field and writes it to Settings.
 * Tapping each row shows a help tooltip for that setting.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cl.jesualex.stooltip.Position
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.databinding.FragmentLocationManagerSettingsBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment

/**
 * The selected* fields are read from Settings when the fragment is constructed, and they carry a
 * pending choice between picker changes and OK. Each value array's positions double as
 * NumberPicker indices.
 */
class LocationManagerSettingsFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentLocationManagerSettingsBinding

    /**
     * The stored value is divided by 1000 with integer division, and OK multiplies it back, so
     * 5000 shows as "5". A stored 5500 also shows "5" and is saved as 5000 on OK. A stored 15000
     * gives "15", which is not in the value list, so the dialog opens the picker at 0.
     */
    private var selectedUpdateLocationInterval: String = (Settings.locationUpdateInterval / 1000).toString()
    /**
     * Eleven entries, matching picker indices 0..10, so the picker index is the number of seconds.
     */
    private val locationUpdateIntervalValues = arrayOf("0","1","2","3","4","5","6","7","8","9","10")

    //-1, дальше 0..10
    private var selectedMinUpdateLocationInterval: String =
        if (Settings.minLocationUpdateInterval == -1L) "-1" else (Settings.minLocationUpdateInterval / 1000).toString()
    /**
     * Twelve entries with "-1" at index 0, so maxValue 11 is used here and the picker index is one
     * more than the displayed number.
     */
    private val minLocationUpdateIntervalValues = arrayOf("-1","0","1","2","3","4","5","6","7","8","9","10")

    /**
     * The click handler finds this text by exact string match. If the formatted text is not
     * exactly one of the entries below, the picker opens at 0, and OK without a change still saves
     * this text through toFloat.
     */
    private var selectedMinLocationDistance: String = Formatter.distanceFormat.format(Settings.minLocationDistance)
    private val minLocationDistanceValues = arrayOf("0","1","2","3","4","5","6","7","8","9","10")



    /**
     * Stored as the picker position itself, and each entry's position equals the code shown in its
     * parentheses.
     */
    private var selectedGranularity: Int = Settings.locationGranularity
    private val granularityValues = arrayOf("GRANULARITY_PERMISSION_LEVEL (0)","GRANULARITY_COARSE (1)","GRANULARITY_FINE (2)")




    /**
     * mainBinding is lateinit, so this must run before onViewCreated reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainBinding = FragmentLocationManagerSettingsBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    /**
     * Each picker block below first fills the text fields from the selected* state, then attaches
     * the dialog-opening click listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.etUpdateLocationInterval.setText(selectedUpdateLocationInterval)
        mainBinding.etMinUpdateLocationInterval.setText(selectedMinUpdateLocationInterval)
        mainBinding.etMinUpdateDistanceInterval.setText(selectedMinLocationDistance)
        mainBinding.etGranularity.setText(selectedGranularity.toString())
        // The switch state is set before its change listener is attached at the end of this
        // method, so this assignment does not write back to Settings.
        mainBinding.swWaitForAccurate.isChecked = Settings.waitForAccurateLocation

        //location update interval

        val lInterPickerView: OneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        // The range is set before displayedValues, whose length must cover maxValue - minValue + 1
        // = 11 entries.
        lInterPickerView.npValues.minValue = 0
        lInterPickerView.npValues.maxValue = 10
        lInterPickerView.npValues.displayedValues = locationUpdateIntervalValues
        // Only the pending value changes here. If the dialog is closed without OK, this value
        // stays, and the next dialog opens at it while the text field still shows the old value.
        lInterPickerView.npValues.setOnValueChangedListener{picker, oldVal, newVal ->
            selectedUpdateLocationInterval = locationUpdateIntervalValues[newVal]
        }

        mainBinding.etUpdateLocationInterval.setOnClickListener {
            // A new dialog is built on each tap, but the same picker view is reused.
            val dialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_location_update_interval))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etUpdateLocationInterval.setText(selectedUpdateLocationInterval)
                    // For example, "7" is saved as 7000.
                    Settings.locationUpdateInterval = selectedUpdateLocationInterval.toLong()*1000
                    dialog.dismiss()
                }

            // The selection is matched as text against the array to find the picker index.
            val index = locationUpdateIntervalValues.indexOf(selectedUpdateLocationInterval)
            lInterPickerView.npValues.value = index

            // When there is no match, the picker is moved to its first entry.
            if (index == -1) {
                lInterPickerView.npValues.value = 0
            }

            // the picker view is reused between dialogs, so detach it from the previous one
            if (lInterPickerView.root.parent is ViewGroup) {
                (lInterPickerView.root.parent as ViewGroup).removeView(lInterPickerView.root)
            }

            // A View can have only one parent, so adding it while it is still attached to the
            // previous dialog would throw.
            dialog.setView(lInterPickerView.root)
                .show()
        }

        //min location update interval

        val minLInterPickerView: OneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        // Index 11 is the last entry, "10".
        minLInterPickerView.npValues.minValue = 0
        minLInterPickerView.npValues.maxValue = 11
        minLInterPickerView.npValues.displayedValues = minLocationUpdateIntervalValues
        // Index 0 yields "-1", and index 4 yields "3".
        minLInterPickerView.npValues.setOnValueChangedListener{picker, oldVal, newVal ->
            selectedMinUpdateLocationInterval = minLocationUpdateIntervalValues[newVal]
        }

        mainBinding.etMinUpdateLocationInterval.setOnClickListener {
            val dialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_min_location_update_interval))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etMinUpdateLocationInterval.setText(selectedMinUpdateLocationInterval)
                    // The special value is saved as -1 and not scaled; scaling it would store
                    // -1000.
                    if (selectedMinUpdateLocationInterval == "-1") {
                        Settings.minLocationUpdateInterval = -1L
                    } else {
                        // For example, "3" is saved as 3000.
                        Settings.minLocationUpdateInterval = selectedMinUpdateLocationInterval.toLong()*1000
                    }
                    dialog.dismiss()
                }

            val index = minLocationUpdateIntervalValues.indexOf(selectedMinUpdateLocationInterval)
            minLInterPickerView.npValues.value = index

            if (index == -1) {
                minLInterPickerView.npValues.value = 0
            }

            if (minLInterPickerView.root.parent is ViewGroup) {
                (minLInterPickerView.root.parent as ViewGroup).removeView(minLInterPickerView.root)
            }

            dialog.setView(minLInterPickerView.root)
                .show()
        }

        //min location distance

        val distPickerView: OneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        // Same 0..10 layout as the update-interval picker, but values are parsed as floats with no
        // scaling.
        distPickerView.npValues.minValue = 0
        distPickerView.npValues.maxValue = 10
        distPickerView.npValues.displayedValues = minLocationDistanceValues
        distPickerView.npValues.setOnValueChangedListener{picker, oldVal, newVal ->
            selectedMinLocationDistance = minLocationDistanceValues[newVal]
        }

        // Same dialog flow as the interval pickers: find the index, detach the reused view, then
        // show the dialog.
        mainBinding.etMinUpdateDistanceInterval.setOnClickListener {
            val dialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_min_update_distance))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etMinUpdateDistanceInterval.setText(selectedMinLocationDistance)
                    // For example, "4" is saved as 4.0.
                    Settings.minLocationDistance = selectedMinLocationDistance.toFloat()
                    dialog.dismiss()
                }

            val index = minLocationDistanceValues.indexOf(selectedMinLocationDistance)
            distPickerView.npValues.value = index

            if (index == -1) {
                distPickerView.npValues.value = 0
            }

            if (distPickerView.root.parent is ViewGroup) {
                (distPickerView.root.parent as ViewGroup).removeView(distPickerView.root)
            }

            dialog.setView(distPickerView.root)
                .show()
        }

        //Granularity
        val gPickerView: OneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        gPickerView.npValues.minValue = 0
        gPickerView.npValues.maxValue = 2
        gPickerView.npValues.displayedValues = granularityValues
        // The picker index is the granularity code, so it is stored directly.
        gPickerView.npValues.setOnValueChangedListener{picker, oldVal, newVal ->
            selectedGranularity = newVal
        }

        mainBinding.etGranularity.setOnClickListener {
            val dialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_granularity))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etGranularity.setText(selectedGranularity.toString())
                    // Saves 0, 1 or 2, taken from the picker.
                    Settings.locationGranularity = selectedGranularity
                    dialog.dismiss()
                }

            // There is no lookup because the stored value is the picker index. Only -1 is
            // redirected to 0 below.
            val index = selectedGranularity
            gPickerView.npValues.value = index

            if (index == -1) {
                gPickerView.npValues.value = 0
            }

            if (gPickerView.root.parent is ViewGroup) {
                (gPickerView.root.parent as ViewGroup).removeView(gPickerView.root)
            }

            // Same detach-then-attach order as the other dialogs.
            dialog.setView(gPickerView.root)
                .show()
        }

        //waitAccurateLocation
        mainBinding.swWaitForAccurate.setOnCheckedChangeListener { buttonView, isChecked ->
            Settings.waitForAccurateLocation = isChecked
        }


        // The tooltip says the desired interval is a target: updates may arrive faster, but not
        // faster than the minimum interval. They may also come slower or not at all.
        mainBinding.llUpdateInterval.setOnClickListener {
            mainBinding.llUpdateInterval.showTooltip(
                    "Устанавливает желаемый интервал обновления местоположения. Обновления местоположения могут приходить быстрее этого интервала (но не быстрее, чем указано в Минимальном интервале обновления или медленнее этого интервала (например, если запрос задерживается).\n\nОбратите внимание, что обновления местоположения могут быть несколько быстрее или медленнее этой скорости, чтобы оптимизировать использование батареи, или обновления могут вообще не быть (например, если устройство не подключено к сети).",
                    Position.BOTTOM, showTime = 60000
            )
        }

        // The tooltip explains that -1 means the minimum interval is taken from the desired
        // interval, which matches the -1 special value above.
        mainBinding.llMinUpdateInterval.setOnClickListener {
            mainBinding.llMinUpdateInterval.showTooltip(
                    "Устанавливает самый быстрый допустимый интервал обновления местоположения. Обновления местоположения могут приходить быстрее, чем желаемый интервал обновления, но никогда не будут приходить быстрее, чем указано здесь.\n\nЭто может быть установлено в специальное значение IMPLICIT_MIN_UPDATE_INTERVAL (-1), в этом случае минимальный интервал обновления будет таким же, как интервал. API FusedLocationProviderClient допускают некоторое дрожание с минимальным интервалом обновления, поэтому клиентам не нужно беспокоиться об отклонении обновлений местоположения, которые приходят на пару миллисекунд раньше.\n\nЗначение по умолчанию — IMPLICIT_MIN_UPDATE_INTERVAL (-1).",
                    Position.BOTTOM, showTime = 60000
            )
        }

        // The tooltip says updates closer than this distance to the last delivered one are
        // dropped, with a default of 0.
        mainBinding.llMinDistance.setOnClickListener {
            mainBinding.llMinDistance.showTooltip(
                    "Устанавливает минимальное расстояние, необходимое между последовательными обновлениями местоположения. Если полученное обновление местоположения не находится по крайней мере на указанном расстоянии от предыдущего обновления местоположения, доставленного клиенту, оно не будет доставлено. Это также может обеспечить дополнительную экономию энергии при некоторых обстоятельствах.\n\nЗначение по умолчанию — 0.",
                    Position.BOTTOM, showTime = 60000
            )
        }

        // The tooltip lists the three granularity codes in the same order as granularityValues.
        mainBinding.llGranularity.setOnClickListener {
            mainBinding.llGranularity.showTooltip(
                    "Устанавливает гранулярность местоположений, возвращаемых для этого запроса. Это контролирует, могут ли быть возвращены точные или грубые местоположения.\n\nЗначение по умолчанию — GRANULARITY_PERMISSION_LEVEL (0).\n\nGRANULARITY_PERMISSION_LEVEL (0): требуемая детализация местоположения должна соответствовать уровню разрешений клиента.\nGRANULARITY_COARSE (1): требуемая степень детализации местоположения всегда грубая, независимо от уровня разрешений клиента.\nGRANULARITY_FINE (2): требуемая степень детализации местоположения всегда оптимальна, независимо от уровня разрешений клиента.",
                    Position.BOTTOM, showTime = 60000
            )
        }

        // The tooltip says this only affects high-accuracy requests, where it briefly holds back
        // early low-accuracy fixes.
        mainBinding.llWaitAccurateLocation.setOnClickListener {
            mainBinding.llWaitAccurateLocation.showTooltip(
                    "Если установлено значение true и этот запрос имеет значение Priority.PRIORITY_HIGH_ACCURACY, это задержит доставку начальных местоположений с низкой точностью на небольшой промежуток времени в случае, если вместо этого может быть доставлено местоположение с высокой точностью.\n\nЗначение по умолчанию — true.",
                    Position.BOTTOM, showTime = 60000
            )
        }
    }
}
