/*
 * A running pace calculator: the user sets two of distance, pace and time, and the third is worked
 * out from them. Each value is held as picker parts in the selected* fields and turned into
 * kilometres or milliseconds by getDistance, getTemp and getTime. saveValues copies these into
 * Settings and getValues reads them back. calcDistanceTempOrder lists the values most recently
 * changed first, so when all three are set, calculateByOrder recomputes the oldest. Saved results
 * come from a DAO stream that is diffed into the adapter, while inserts and deletes run on
 * GlobalScope.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.CalcDistanceResultsItemAdapter
import com.talrenor.app.adapters.CalcPresetsItemAdapter
import com.talrenor.app.analytics.CalcDistancePaceLogger
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.getDistanceDecimalValue
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.databinding.FragmentCalcDistanceBinding
import com.talrenor.app.databinding.ThreeValuesPickerBinding
import com.talrenor.app.databinding.TwoValuesPickerBinding
import com.talrenor.app.objects.CalcDistanceResult
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CalcDistanceFragment : BaseFragment(), CalcPresetsItemAdapter.OnPresetItemClickListener, CalcDistanceResultsItemAdapter.OnDeleteCalcResultClickListener {
    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: FragmentCalcDistanceBinding

    /**
     * Picker parts of the pace per kilometre (the presets adapter labels values with the km
     * string). getTemp combines them into milliseconds.
     */
    private var selectedTempMinute = 0L
    private var selectedTempSecond = 0L
    private var selectedHour = 0L
    private var selectedMinute = 0L
    private var selectedSecond = 0L
    /**
     * Distance is built as "int.decimal" by getDistance, so 10 and 5 give 10.5.
     */
    private var selectedDistanceInt = 0
    private var selectedDistanceDecimal = 0

    /**
     * The pace list starts at 2, so a computed pace under 2:00 has no picker entry; the pace
     * dialog handles that case.
     */
    private val tempMinutes: ArrayList<String> = arrayListOf() //2..30
    private val tempSeconds: ArrayList<String> = arrayListOf() //0..59

    private val distanceInt: ArrayList<String> = arrayListOf() //0..99
    private val distanceDecimal: ArrayList<String> = arrayListOf() //0..9

    private val timeHours: ArrayList<String> = arrayListOf() //0..23
    private val timeMinutes: ArrayList<String> = arrayListOf() //0..59
    private val timeSeconds: ArrayList<String> = arrayListOf() //0..59

    /**
     * Holds value names with the most recent first, and the last entry is the one calculateByOrder
     * derives. If Settings has no stored order, this stays null and the order logic does nothing.
     */
    private var calcDistanceTempOrder: MutableList<String>? = Settings.calcDistanceTempOrder?.toMutableList()
    /**
     * Shared by all millisecond-to-field conversions. HOUR_OF_DAY only ranges over 0..23, so a
     * duration of 24 hours or more cannot appear in the hour field.
     */
    private val calendar = Formatter.calendarWithZeroOffset
    private var calcDistancePaceLogger: CalcDistancePaceLogger? = null
    private val calcResultAdapter = CalcDistanceResultsItemAdapter(this)
    private val db: SimpleRunDatabase = SimpleRunApplication.database
    /**
     * Rebuilt on every emission of the results stream; it compares the list the adapter showed
     * with the new one.
     */
    lateinit var calcDistanceResultsDiffUtilsCallback: CalcDistanceResultDiffUtilsCallback

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentCalcDistanceBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        calcDistancePaceLogger = CalcDistancePaceLogger.getInstance(requireContext())

        // The lists belong to the fragment instance and can outlive its view, so they are cleared
        // before refilling to avoid duplicate entries.
        listOf(timeHours, tempMinutes, timeMinutes, timeSeconds, tempSeconds, distanceInt, distanceDecimal).forEach { it.clear() }
        for (i in 0..23) timeHours.add(i.toString())

        for (i in 2..30) tempMinutes.add(i.toString())
        for (i in 0..59) {
            timeMinutes.add(i.toString())
            timeSeconds.add(i.toString())
            tempSeconds.add(i.toString())
        }

        for (i in 0..99) distanceInt.add(i.toString())
        for (i in 0..9) distanceDecimal.add(i.toString())

        mainBinding.rvCalcPresets.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val presetsAdapter = CalcPresetsItemAdapter(this)
        presetsAdapter.valueDescription = getString(R.string.km)
        mainBinding.rvCalcPresets.adapter = presetsAdapter

        mainBinding.tvDistance.text = Formatter.distanceFormat.format(Settings.selectedDistance)
        // Inflated once and reused by every distance dialog; the click handler detaches it from
        // the previous dialog before setting it again.
        val distanceBinding = TwoValuesPickerBinding.inflate(layoutInflater, null, false)
        distanceBinding.tvSeparator.text = ","
        distanceBinding.npMinutes.minValue = 0
        distanceBinding.npMinutes.maxValue = distanceInt.size - 1
        distanceBinding.npMinutes.displayedValues = distanceInt.toTypedArray()
        // A picker index maps to its string, which is parsed back to a number. For distanceInt the
        // index and the value are the same.
        distanceBinding.npMinutes.setOnValueChangedListener { _, _, newVal ->
            selectedDistanceInt = distanceInt[newVal].toInt()
        }
        distanceBinding.npSeconds.minValue = 0
        distanceBinding.npSeconds.maxValue = distanceDecimal.size - 1
        distanceBinding.npSeconds.displayedValues = distanceDecimal.toTypedArray()
        distanceBinding.npSeconds.setOnValueChangedListener { _, _, newVal ->
            selectedDistanceDecimal = distanceDecimal[newVal].toInt()
        }

        mainBinding.cvDistance.setOnClickListener {
            val builderDistance = AlertDialog.Builder(it.context, R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_distance))
                .setPositiveButton("OK") { _, _ ->
                    getFormattedDistance()
                    // The label is refreshed first. The value is then marked as most recent and
                    // saved before calculate, because calculate decides what to derive from
                    // Settings, not from the fields.
                    updateCalcDistanceTempOrder(CalcTempDistanceValues.distance)
                    saveValues()
                    calcDistancePaceLogger?.logEventDistanceChanged()
                    calculate()
                }
                .setNegativeButton(android.R.string.cancel)
                { dialog, _ -> getValues(); dialog.dismiss() }
            distanceBinding.npMinutes.value = distanceInt.indexOf(selectedDistanceInt.toString())
            distanceBinding.npSeconds.value = distanceDecimal.indexOf(selectedDistanceDecimal.toString())
            // A view can have only one parent, and setView on a new dialog would fail while the
            // view is still attached to the old one.
            val parent = distanceBinding.root.parent as? ViewGroup
            parent?.removeView(distanceBinding.root)
            builderDistance.setView(distanceBinding.root)
            builderDistance.show()
        }

        val tempBinding = TwoValuesPickerBinding.inflate(layoutInflater, null, false)
        tempBinding.npMinutes.minValue = 0
        tempBinding.npMinutes.maxValue = tempMinutes.size - 1
        tempBinding.npMinutes.displayedValues = tempMinutes.toTypedArray()
        tempBinding.npMinutes.setOnValueChangedListener { _, _, newVal ->
            selectedTempMinute = tempMinutes[newVal].toLong()
        }
        tempBinding.npSeconds.minValue = 0
        tempBinding.npSeconds.maxValue = tempSeconds.size - 1
        tempBinding.npSeconds.displayedValues = tempSeconds.toTypedArray()
        tempBinding.npSeconds.setOnValueChangedListener { _, _, newVal ->
            selectedTempSecond = tempSeconds[newVal].toLong()
        }

        mainBinding.cvTemp.setOnClickListener {
            val builderTemp = AlertDialog.Builder(it.context, R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_pace))
                .setPositiveButton("OK") { _, _ ->
                    getFormattedTemp()
                    updateCalcDistanceTempOrder(CalcTempDistanceValues.temp)
                    saveValues()
                    calcDistancePaceLogger?.logEventTempChanged()
                    calculate()
                }
                .setNegativeButton(android.R.string.cancel)
                { dialog, _ -> getValues(); dialog.dismiss() }
            // A computed pace outside 2..30 minutes, for example 1:45, gives -1 here. The picker
            // then falls back to the first entry and the field is reset to 2 minutes, so OK saves
            // what is shown.
            val minuteIndex = tempMinutes.indexOf(selectedTempMinute.toString())
            tempBinding.npMinutes.value = minuteIndex
            if (minuteIndex == -1) {
                tempBinding.npMinutes.value = 0
                selectedTempMinute = tempMinutes[0].toLong()
            }
            val secondIndex = tempSeconds.indexOf(selectedTempSecond.toString())
            tempBinding.npSeconds.value = secondIndex
            if (secondIndex == -1) {
                tempBinding.npSeconds.value = 0
                selectedTempSecond = tempSeconds[0].toLong()
            }
            val parent = tempBinding.root.parent as? ViewGroup
            parent?.removeView(tempBinding.root)
            builderTemp.setView(tempBinding.root)
            builderTemp.show()
        }
        val timeBinding = ThreeValuesPickerBinding.inflate(layoutInflater, null, false)
        timeBinding.npHours.minValue = 0
        timeBinding.npHours.maxValue = timeHours.size - 1
        timeBinding.npHours.displayedValues = timeHours.toTypedArray()
        timeBinding.npHours.setOnValueChangedListener { _, _, newVal ->
            selectedHour = timeHours[newVal].toLong()
        }
        timeBinding.npMinutes.minValue = 0
        timeBinding.npMinutes.maxValue = timeMinutes.size - 1
        timeBinding.npMinutes.displayedValues = timeMinutes.toTypedArray()
        timeBinding.npMinutes.setOnValueChangedListener { _, _, newVal ->
            selectedMinute = timeMinutes[newVal].toLong()
        }
        timeBinding.npSeconds.minValue = 0
        timeBinding.npSeconds.maxValue = timeSeconds.size - 1
        timeBinding.npSeconds.displayedValues = timeSeconds.toTypedArray()
        timeBinding.npSeconds.setOnValueChangedListener { _, _, newVal ->
            selectedSecond = timeSeconds[newVal].toLong()
        }

        mainBinding.cvTime.setOnClickListener {
            val builderTime = AlertDialog.Builder(it.context, R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_time))
                .setPositiveButton("OK") { _, _ ->
                    getFormattedTime()
                    updateCalcDistanceTempOrder(CalcTempDistanceValues.time)
                    saveValues()
                    calcDistancePaceLogger?.logEventTimeChanged()
                    calculate()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> getValues() }

            // Hours, minutes and seconds are read back from Settings through the shared calendar,
            // so each stays within its list and indexOf finds it.
            timeBinding.npHours.value = timeHours.indexOf(selectedHour.toString())
            timeBinding.npMinutes.value = timeMinutes.indexOf(selectedMinute.toString())
            timeBinding.npSeconds.value = timeSeconds.indexOf(selectedSecond.toString())
            val parent = timeBinding.root.parent as? ViewGroup
            parent?.removeView(timeBinding.root)
            builderTime.setView(timeBinding.root)
            builderTime.show()
        }

        mainBinding.rvCalcResults.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvCalcResults.adapter = calcResultAdapter
        mainBinding.btnAddCalcResult.setOnClickListener { addCalcResult() }

        // The results observer is started first, then getValues fills the fields and labels from
        // Settings.
        getCalcResults()
        getValues()
    }

    /**
     * Settings.selectedDistance is written directly here, so calculate sees the new distance
     * without calling saveValues. Pace and time keep their saved values.
     */
    override fun onPresetItemClick(value: Float) {
        Settings.selectedDistance = value
        selectedDistanceInt = value.toInt()
        selectedDistanceDecimal = getDistanceDecimalValue(value)
        getFormattedDistance()
        updateCalcDistanceTempOrder(CalcTempDistanceValues.distance)
        calcDistancePaceLogger?.logEventDistanceChanged()
        calculate()
    }

    /**
     * Pace in seconds per km is the total seconds divided by the distance. For example, 3000 s
     * over 10.5 km gives 285.71 s, which becomes 4 min and 285 − 240 = 45 s, with the fraction cut
     * off. A zero distance gives a zero pace, which avoids dividing by zero.
     */
    private fun calculateTemp() {
        val totalSeconds = (getTime() / 1000)
        val distance = getDistance()
        if (distance > 0) {
            val seconds = totalSeconds / distance
            selectedTempMinute = (seconds / 60).toLong()
            selectedTempSecond = seconds.toLong() - (selectedTempMinute * 60)
        } else {
            selectedTempMinute = 0
            selectedTempSecond = 0
        }
        saveValues()
        getFormattedTemp()
        calcDistancePaceLogger?.logEventTempCalculated()
    }

    /**
     * Pace in milliseconds times the distance gives the total. For example, 5:00 per km (300000
     * ms) × 10.5 = 3150000 ms, which reads back as 0 h 52 min 30 s.
     */
    private fun calculateTime() {
        val temp = getTemp()
        val distance = getDistance()
        calendar.time = Date((temp * distance).toLong())
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY).toLong()
        selectedMinute = calendar.get(Calendar.MINUTE).toLong()
        selectedSecond = calendar.get(Calendar.SECOND).toLong()
        saveValues()
        getFormattedTime()
        calcDistancePaceLogger?.logEventTimeCalculated()
    }

    /**
     * The distance is the total seconds divided by the pace in seconds. For example, 3000 s / 285
     * s gives 10.526, so the whole part is 10. The decimal comes from the string formatted by
     * distanceFormat, with any comma turned into a dot so toFloat can parse it.
     */
    private fun calculateDistance() {
        val totalSeconds = (getTime() / 1000)
        val temp = getTemp()
        if (temp > 0) {
            val distance = totalSeconds / (temp.toDouble() / 1000)
            selectedDistanceInt = distance.toInt()
            val distanceFormatted = Formatter.distanceFormat.format(distance)
            selectedDistanceDecimal = getDistanceDecimalValue(distanceFormatted.replace(",", ".").toFloat())
        } else {
            selectedDistanceInt = 0
            selectedDistanceDecimal = 0
        }

        saveValues()
        getFormattedDistance()
        calcDistancePaceLogger?.logEventDistanceCalculated()
    }

    /**
     * The first matching branch wins. If fewer than two of the saved values are positive, nothing
     * is derived. When all three are set, the change order decides which one to derive.
     */
    private fun calculate() {
        val distance = Settings.selectedDistance
        val temp = Settings.selectedTemp1
        val time = Settings.selectedTime

        when {
            (distance > 0f) && (temp > 0L) && (time > 0L) -> {
                calculateByOrder()
            }
            (distance > 0f) && (temp > 0L) -> {
                calculateTime()
            }
            (distance > 0f) && (time > 0L) -> {
                calculateTemp()
            }
            (temp > 0L) && (time > 0L) -> {
                calculateDistance()
            }
        }
    }

    // Recalculates the value that was changed least recently
    private fun calculateByOrder() {
        // last() throws on an empty list, so the stored order must hold at least one name. The
        // strings must match the entry names passed to updateCalcDistanceTempOrder.
        calcDistanceTempOrder?.let {
            when (it.last()) {
                "distance" -> calculateDistance()
                "time" -> calculateTime()
                "temp" -> calculateTemp()
            }
        }
    }

    /**
     * Removing before inserting at index 0 keeps each name once. For example, [time, temp,
     * distance] with temp changed becomes [temp, time, distance], and calculateByOrder then
     * derives distance.
     */
    private fun updateCalcDistanceTempOrder(selectedValue: CalcTempDistanceValues) {
        calcDistanceTempOrder?.remove(selectedValue.name)
        calcDistanceTempOrder?.add(0, selectedValue.name)
        Settings.calcDistanceTempOrder = calcDistanceTempOrder?.toMutableSet()
    }

    /**
     * Splits the stored milliseconds into picker fields and refreshes each label. Pace is read as
     * minutes and seconds only, so any hour part of a stored pace is dropped.
     */
    private fun getValues() {
        calendar.time = Date(Settings.selectedTemp1)
        selectedTempMinute = calendar.get(Calendar.MINUTE).toLong()
        selectedTempSecond = calendar.get(Calendar.SECOND).toLong()
        getFormattedTemp()
        calendar.time = Date(Settings.selectedTime)
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY).toLong()
        selectedMinute = calendar.get(Calendar.MINUTE).toLong()
        selectedSecond = calendar.get(Calendar.SECOND).toLong()
        getFormattedTime()
        val distance = Settings.selectedDistance
        selectedDistanceInt = distance.toInt()
        selectedDistanceDecimal = getDistanceDecimalValue(distance)
        getFormattedDistance()
    }

    /**
     * Turns the current fields back into the Settings units: kilometres as a Float and
     * milliseconds for pace and time.
     */
    private fun saveValues() {
        Settings.selectedDistance = getDistance().toFloat()
        Settings.selectedTemp1 = getTemp()
        Settings.selectedTime = getTime()
    }

    private fun getFormattedTemp() {
        // The pace is shown by formatting its millisecond value as a time through the shared
        // calendar.
        calendar.time = Date(getTemp())
        mainBinding.tvTemp.text = Formatter.timeFormat_ztz.format(calendar.time)
    }

    private fun getFormattedDistance() {
        mainBinding.tvDistance.text = Formatter.distanceFormat.format(getDistance())
    }

    private fun getFormattedTime() {
        calendar.time = Date(getTime())
        mainBinding.tvTime.text = Formatter.timeFullFormat_ztz.format(calendar.time)
    }

    /**
     * Milliseconds per km; 5 min 30 s gives 330000.
     */
    private fun getTemp() = (selectedTempMinute * 60 * 1000) + (selectedTempSecond * 1000)
    private fun getTime() = (selectedHour * 60 * 60 * 1000) + (selectedMinute * 60 * 1000) + (selectedSecond * 1000)
    /**
     * Built from text, so the decimal field is read as digits after the point: 0 and 9 give 0.9.
     */
    private fun getDistance() = "${selectedDistanceInt}.${selectedDistanceDecimal}".toDouble()

    private fun getCalcResults() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. Inserts and
        // deletes elsewhere reach the adapter only through this observer.
        db.calcDistanceResultDao.getAll().observe(viewLifecycleOwner, {
            val results = it.toMutableList() as ArrayList<CalcDistanceResult>
            calcDistanceResultsDiffUtilsCallback = CalcDistanceResultDiffUtilsCallback(
                calcResultAdapter.calcDistanceResults,
                results
            )
            // The diff has to be computed against the adapter's old list before that list is
            // replaced. Passing true also detects moved items.
            val result = DiffUtil.calculateDiff(calcDistanceResultsDiffUtilsCallback, true)
            calcResultAdapter.calcDistanceResults = results
            result.dispatchUpdatesTo(calcResultAdapter)
            // INVISIBLE keeps the header's layout space when the list is empty.
            mainBinding.tvCalcResults.visibility = if (results.isEmpty()) View.INVISIBLE else View.VISIBLE
        })
    }

    /**
     * Stores the values last saved to Settings, not the picker fields, so an unconfirmed dialog
     * change is not recorded. The insert runs off the main thread.
     */
    private fun addCalcResult() {
        val result = CalcDistanceResult()
        result.distance = Settings.selectedDistance
        result.pace = Settings.selectedTemp1
        result.time = Settings.selectedTime
        GlobalScope.launch { db.calcDistanceResultDao.insert(result) }
    }

    /**
     * The deleted row disappears from the list when the observed query emits again.
     */
    private fun deleteCalcResult(result: CalcDistanceResult) {
        GlobalScope.launch {
            db.calcDistanceResultDao.delete(result)
        }
    }

    /**
     * Called by the results adapter's delete action with the row it shows.
     */
    override fun onDeleteCalcResultClick(result: CalcDistanceResult) {
        deleteCalcResult(result)
    }
}
