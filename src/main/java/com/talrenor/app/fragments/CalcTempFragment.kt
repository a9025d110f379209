/*
 * A calculator that converts between pace (minutes and seconds) and speed (an integer part plus
 * one decimal digit). Each value is chosen in a two-picker dialog. On OK, the other value is
 * recomputed and both are written to Settings. On cancel, both values are reloaded from Settings.
 * The four selection fields are the shared state: picker listeners write them directly, and
 * calcSpeed, calcTemp, getTemp and getSpeed read them.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.getSpeedDecimalValue
import com.talrenor.app.common.getSpeedValue
import com.talrenor.app.databinding.FragmentCalcTempBinding
import com.talrenor.app.databinding.TwoValuesPickerBinding
import java.util.Calendar
import java.util.Date

class CalcTempFragment : BaseFragment() {
    private lateinit var mainBinding: FragmentCalcTempBinding

    /**
     * Pace as whole minutes and seconds. getTemp turns it into milliseconds, so 5:30 becomes
     * 330000.
     */
    private var selectedMinute = 0L
    private var selectedSecond = 0L

    /**
     * getSpeed joins these two as text, so 12 and 5 give 12.5. The decimal part is a single digit
     * from 0 to 9.
     */
    private var selectedSpeedInt = 0
    private var selectedSpeedDecimal = 0

    private var tempMinutes = arrayListOf<String>()
    private var tempSeconds = arrayListOf<String>()

    private var speedInt = arrayListOf<String>()
    private var speedDecimal = arrayListOf<String>()

    /**
     * Used to turn a millisecond count into minute and second fields, and to hold the Date that is
     * formatted.
     */
    private val calendar = Formatter.calendarWithZeroOffset

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        mainBinding = FragmentCalcTempBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each list is cleared before it is filled because onViewCreated runs again whenever the
        // view is recreated for the same fragment instance. Without this, entries would be
        // duplicated.
        tempMinutes.clear()
        // Minute labels run from 2 to 30, so picker index 0 shows "2" and index 28 shows "30".
        for (i in 2..30) {
            tempMinutes.add(i.toString())
        }

        tempSeconds.clear()
        for (i in 0..59) {
            tempSeconds.add(i.toString())
        }

        speedInt.clear()
        for (i in 2..30) {
            speedInt.add(i.toString())
        }

        speedDecimal.clear()
        for (i in 0..9) {
            speedDecimal.add(i.toString())
        }

        // Inflated once per view and reused by every pace dialog. Picker values are list indexes,
        // and displayedValues supplies the visible text.
        val layoutInflaterTemp = TwoValuesPickerBinding.inflate(layoutInflater, null, false)

        layoutInflaterTemp.npMinutes.minValue = 0
        layoutInflaterTemp.npMinutes.maxValue = tempMinutes.size - 1
        layoutInflaterTemp.npMinutes.displayedValues = tempMinutes.toTypedArray()
        // Scrolling writes the selection immediately. Cancel therefore has to reload from Settings
        // to undo it.
        layoutInflaterTemp.npMinutes.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedMinute = tempMinutes[newVal].toLong()
        }

        layoutInflaterTemp.npSeconds.minValue = 0
        layoutInflaterTemp.npSeconds.maxValue = tempSeconds.size - 1
        layoutInflaterTemp.npSeconds.displayedValues = tempSeconds.toTypedArray()
        layoutInflaterTemp.npSeconds.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedSecond = tempSeconds[newVal].toLong()
        }

        // A second picker pair for speed. The separator is changed to a comma so it reads as
        // integer,decimal.
        val layoutInflaterSpeed = TwoValuesPickerBinding.inflate(layoutInflater, null, false)
        layoutInflaterSpeed.tvSeparator.text = ","

        layoutInflaterSpeed.npMinutes.minValue = 0
        layoutInflaterSpeed.npMinutes.maxValue = speedInt.size - 1
        layoutInflaterSpeed.npMinutes.displayedValues = speedInt.toTypedArray()
        layoutInflaterSpeed.npMinutes.value = speedInt.indexOf(selectedSpeedInt.toString())
        layoutInflaterSpeed.npMinutes.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedSpeedInt = speedInt[newVal].toInt()
        }

        layoutInflaterSpeed.npSeconds.minValue = 0
        layoutInflaterSpeed.npSeconds.maxValue = speedDecimal.size - 1
        layoutInflaterSpeed.npSeconds.displayedValues = speedDecimal.toTypedArray()
        layoutInflaterSpeed.npSeconds.value = speedDecimal.indexOf(selectedSpeedDecimal.toString())
        layoutInflaterSpeed.npSeconds.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedSpeedDecimal = speedDecimal[newVal].toInt()
        }

        // On each open, the pickers are re-synced from the current selection before the dialog is
        // shown.
        mainBinding.cvTemp.setOnClickListener {
            val tempDlgBuilder = AlertDialog.Builder(it.context, R.style.AppThemeDialog).setTitle(
                    getString(R.string.select_pace)
                ).setPositiveButton("OK") { dialog, _ ->
                    getFormattedTemp()
                    // On OK, the pace label is refreshed first, then speed is derived from the new
                    // pace and both values are saved.
                    calcSpeed()
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel) { dialog, _ -> getValues(); dialog.dismiss() }

            val minutesNpIndex = tempMinutes.indexOf(selectedMinute.toString())
            layoutInflaterTemp.npMinutes.value = minutesNpIndex
            // A selection outside the list falls back to the first entry and is overwritten, so OK
            // uses what the picker shows. For example, minute 59 from calcTemp is not in 2..30, so
            // the picker shows 2 and selectedMinute becomes 2.
            if (minutesNpIndex == -1) {
                layoutInflaterTemp.npMinutes.value = 0
                selectedMinute = tempMinutes[0].toLong()
            }
            val secondsNpIndex = tempSeconds.indexOf(selectedSecond.toString())
            layoutInflaterTemp.npSeconds.value = secondsNpIndex
            if (secondsNpIndex == -1) {
                layoutInflaterTemp.npSeconds.value = 0
                selectedSecond = tempSeconds[0].toLong()
            }

            (layoutInflaterTemp.root.parent as? ViewGroup)?.removeView(layoutInflaterTemp.root)
            // The reused root must be detached from any earlier dialog's parent first. Adding a
            // view that already has a parent throws IllegalStateException.
            tempDlgBuilder.setView(layoutInflaterTemp.root).show()
        }

        mainBinding.cvSpeed.setOnClickListener {
            val npBuilder = AlertDialog.Builder(it.context, R.style.AppThemeDialog).setTitle(
                    getString(R.string.select_speed)
                ).setPositiveButton("OK") { dialog, _ ->
                    getFormattedSpeed()
                    calcTemp()
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel) { dialog, _ -> getValues(); dialog.dismiss() }

            val speedIntNpIndex = speedInt.indexOf(selectedSpeedInt.toString())
            layoutInflaterSpeed.npMinutes.value = speedIntNpIndex
            // Same fallback as for pace. Speed 0 from calcSpeed has no "0" entry in 2..30, so the
            // integer part becomes 2.
            if (speedIntNpIndex == -1) {
                layoutInflaterSpeed.npMinutes.value = 0
                selectedSpeedInt = speedInt[0].toInt()
            }

            val speedDecimalNpIndex = speedDecimal.indexOf(selectedSpeedDecimal.toString())
            layoutInflaterSpeed.npSeconds.value = speedDecimalNpIndex
            if (speedDecimalNpIndex == -1) {
                layoutInflaterSpeed.npSeconds.value = 0
                selectedSpeedDecimal = speedDecimal[0].toInt()
            }

            (layoutInflaterSpeed.root.parent as? ViewGroup)?.removeView(layoutInflaterSpeed.root)
            npBuilder.setView(layoutInflaterSpeed.root).show()
        }

        // Loads both stored values and fills both labels once the pickers are set up.
        getValues()
    }

    /**
     * Formats the pace milliseconds from getTemp through the calendar, so 330000 ms shows as 5
     * minutes 30 seconds in timeFormat_ztz.
     */
    private fun getFormattedTemp() {
        calendar.time = Date(getTemp())
        mainBinding.tvTemp.text = Formatter.timeFormat_ztz.format(calendar.time)
    }

    private fun getFormattedSpeed() {
        mainBinding.tvSpeed.text = Formatter.speedFormat.format(getSpeed())
    }

    /**
     * Example: pace 5:30 gives 5.5 minutes, which is 0.091667 hours, so speed is about 10.909. The
     * value is formatted, any comma is swapped for a dot so toFloat can parse it, and the result
     * is split into integer and decimal parts. Speeds of 100 or more are pinned to 99.9. A zero
     * pace gives 0.0.
     */
    private fun calcSpeed() {
        val pace = selectedMinute + selectedSecond.toDouble()/60
        val temp = pace / 60
        if (temp > 0) {
            val speed = 1/temp
            if (speed < 100) {
                val value = Formatter.speedFormat.format(speed)
                val speedStr = value.replace(",", ".")
                selectedSpeedInt = getSpeedValue(speedStr.toFloat())
                selectedSpeedDecimal = getSpeedDecimalValue(speedStr.toFloat())
            } else {
                selectedSpeedInt = 99
                selectedSpeedDecimal = 9
            }
        } else {
            selectedSpeedInt = 0
            selectedSpeedDecimal = 0
        }

        saveValues()
        getFormattedSpeed()
    }

    /**
     * Example: speed 10.9 gives 1/10.9 ≈ 0.091743 hours, or 330.275 seconds. Truncation then
     * yields 5 minutes and 330 − 300 = 30 seconds. A pace of one hour or more, meaning speed of 1
     * or less, is pinned to 59:59. Zero speed gives 0:00.
     */
    private fun calcTemp() {
        val speed = getSpeed()
        if (speed > 0) {
            val pace1 = 1/speed
            if(pace1 >= 1) {
                selectedMinute = 59
                selectedSecond = 59
            } else {
                val allSeconds = pace1 * 60 * 60
                selectedMinute = (allSeconds/60).toLong()
                selectedSecond = (allSeconds).toLong() - (selectedMinute * 60)
            }
        } else {
            selectedMinute = 0
            selectedSecond = 0
        }

        saveValues()
        getFormattedTemp()
    }

    /**
     * Only the minute and second fields of the stored milliseconds are read, so any whole hours in
     * Settings.selectedTemp are dropped.
     */
    private fun getValues() {
        calendar.time = Date(Settings.selectedTemp)
        selectedMinute = calendar.get(Calendar.MINUTE).toLong()
        selectedSecond = calendar.get(Calendar.SECOND).toLong()
        getFormattedTemp()

        Settings.selectedSpeed.apply {
            selectedSpeedInt = getSpeedValue(this)
            selectedSpeedDecimal = getSpeedDecimalValue(this)
            getFormattedSpeed()
        }
    }

    /**
     * Persists pace as milliseconds and speed as a float, so getValues can restore them on cancel
     * or when the view is recreated.
     */
    private fun saveValues() {
        Settings.selectedTemp = getTemp()
        Settings.selectedSpeed = getSpeed().toFloat()
    }

    private fun getSpeed() :Double{
        // Parsed with a dot, whatever the locale, so 9 and 0 give 9.0.
        return "$selectedSpeedInt.$selectedSpeedDecimal".toDouble()
    }
    private fun getTemp() :Long{
        // Minutes and seconds to milliseconds: 5:30 gives 300000 + 30000 = 330000.
        return (selectedMinute * 60 * 1000) + (selectedSecond * 1000)
    }
}
