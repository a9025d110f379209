/*
 * Lets the user enter a finished training by hand and saves it through the application object,
 * which then uploads saved trainings. onViewCreated wires the duration picker, the start date and
 * time pickers, the save button and the training type selector. Duration flows from the three
 * number pickers into getTime, then into zeroOffcetCalendar, which both fills etTime and later
 * supplies the saved duration in seconds. Training types start from the Settings cache and are
 * then refreshed from the server. The view and the settings get a new default type only when none
 * was selected.
 */
package com.talrenor.app.fragments.tracker

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.MainActivity
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentAddTrainingBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.databinding.ThreeValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.TrackerTrainingTypesResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingType
import java.util.Calendar
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddTrainingFragment : SimpleRunFragment() {
    /**
     * Starts at the current moment and holds the chosen start date and time; reopening the picker
     * shows the last choice.
     */
    private val calendar = Calendar.getInstance()
    private val zeroOffcetCalendar: Calendar = Formatter.calendarWithZeroOffset

    private lateinit var mainBinding: FragmentAddTrainingBinding

    private var selectedHour: Long = 0
    private var selectedMinute: Long = 0
    private var selectedSecond: Long = 0

    private val timeHours = arrayListOf<String>()
    private val timeMinutes = arrayListOf<String>()
    private val timeSeconds = arrayListOf<String>()

    /**
     * The property initializer does not run the custom setter, so onViewCreated sets the
     * selector's visibility itself. Later assignments need mainBinding to be inflated first.
     */
    private var trackerTrainingTypes = Settings.trackerTrainingTypes?.types ?: arrayListOf()
        private set(value) {
            field = value
            mainBinding.vSelectTrackerTrainingType.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Picker listeners write here as the user scrolls; the selector view only changes when OK is
     * pressed.
     */
    private var selectedTrackerTrainingType: TrackerTrainingType? = Settings.selectedTrackerTrainingType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentAddTrainingBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (0..23).forEach { timeHours.add(it.toString()) }
        (0..59).map {
            timeMinutes.add(it.toString())
            timeSeconds.add(it.toString())
        }

        // One picker binding is reused for every opening of the duration dialog, so the chosen
        // values stay put between openings.
        val timePickerBinding = ThreeValuesPickerBinding.inflate(layoutInflater, null, false).apply {
            npHours.minValue = 0
            npHours.maxValue = timeHours.size - 1
            npHours.displayedValues = timeHours.toTypedArray()
            npHours.setOnValueChangedListener { _, _, newVal -> selectedHour = timeHours[newVal].toLong() }

            npMinutes.minValue = 0
            npMinutes.maxValue = timeMinutes.size - 1
            npMinutes.displayedValues = timeMinutes.toTypedArray()
            npMinutes.setOnValueChangedListener { _, _, newVal -> selectedMinute = timeMinutes[newVal].toLong() }

            npSeconds.minValue = 0
            npSeconds.maxValue = timeSeconds.size - 1
            npSeconds.displayedValues = timeSeconds.toTypedArray()
            npSeconds.setOnValueChangedListener { _, _, newVal -> selectedSecond = timeSeconds[newVal].toLong() }
        }

        mainBinding.etTime.setOnClickListener { selectDuration(timePickerBinding) }
        mainBinding.etStartedAt.setOnClickListener { selectDateTime() }

        mainBinding.btnSave.setOnClickListener { saveTrackerTraining() }

        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
        mainBinding.vSelectTrackerTrainingType.visibility =
            if (trackerTrainingTypes.isEmpty()) View.GONE else View.VISIBLE

        if (trackerTrainingTypes.isNotEmpty() && isAdded) {
            createSelectTrackerTrainingTypeDialogView()
        }

        getTrackerTrainingTypes()
    }

    /**
     * Converts the picked parts to milliseconds, e.g. 1 h 2 min 3 s gives 3,600,000 + 120,000 +
     * 3,000 = 3,723,000.
     */
    private fun getTime(): Long {
        return selectedHour * 60 * 60 * 1000 + selectedMinute * 60 * 1000 + selectedSecond * 1000
    }

    private fun selectDuration(timePickerBinding: ThreeValuesPickerBinding) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(getString(R.string.select_time))
            .setPositiveButton("OK") { dialog, _ ->
                zeroOffcetCalendar.time = Date(getTime())
                // The saved duration is later read back from zeroOffcetCalendar, so it only
                // reflects picks confirmed with OK.
                mainBinding.etTime.setText(Formatter.timeFullFormat_ztz.format(zeroOffcetCalendar.time))
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .apply {
                // The lists hold "0".."23" and "0".."59" in order, so each index equals the
                // numeric value.
                timePickerBinding.npHours.value = timeHours.indexOf(selectedHour.toString())
                timePickerBinding.npMinutes.value = timeMinutes.indexOf(selectedMinute.toString())
                timePickerBinding.npSeconds.value = timeSeconds.indexOf(selectedSecond.toString())
                (timePickerBinding.root.parent as? ViewGroup)?.removeView(timePickerBinding.root)
                setView(timePickerBinding.root)
            }
            .show()
    }

    private fun selectDateTime() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)

        // The time dialog opens only after a date is chosen, and both results are written together
        // with seconds set to 0.
        DatePickerDialog(requireContext(), R.style.AppThemeDialog, { _, y, m, d ->
            TimePickerDialog(requireContext(), R.style.AppThemeDialog, { _, h, min ->
                calendar.set(y, m, d, h, min, 0)
                mainBinding.etStartedAt.setText(Formatter.trainingDateTimeFormat.format(calendar.time))
            }, hour, minutes, true).show()
        }, year, month, day).apply {
            // Limits the date to the range from six months ago up to today.
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, -6)
            datePicker.minDate = cal.timeInMillis
            datePicker.maxDate = Date().time
            show()
        }

    }

    private fun checkFields(): Boolean {
        val animationShake = AnimationUtils.loadAnimation(context, R.anim.shake)
        // Only the first empty field in the order start, distance, time is shaken, so the user
        // fixes one at a time.
        if (mainBinding.etStartedAt.text.isNullOrEmpty() ||
            mainBinding.etDistance.text.isNullOrEmpty() ||
            mainBinding.etTime.text.isNullOrEmpty()
        ) {
            if (mainBinding.etStartedAt.text.isNullOrEmpty()) {
                mainBinding.tiStartedAt.startAnimation(animationShake)
            } else if (mainBinding.etDistance.text.isNullOrEmpty()) {
                mainBinding.tiDistance.startAnimation(animationShake)
            } else if (mainBinding.etTime.text.isNullOrEmpty()) {
                mainBinding.tiTime.startAnimation(animationShake)
            }
            return false
        }
        return true
    }

    private fun saveTrackerTraining() {
        if (!checkFields()) return

        val training = TrackerTraining()
        // Uses the calendar filled by selectDateTime; checkFields has already ensured etStartedAt
        // was set.
        training.started_at = Formatter.dateTimeSecFormat.format(calendar.time)
        training.title = mainBinding.etTrainingTitle.text.toString()
        training.description = mainBinding.etTrainingDescription.text.toString()
        training.distance = mainBinding.etDistance.text.toString().toDouble()
        training.training_time = mainBinding.etTime.text.toString()
        // For example, a confirmed 01:02:03 gives 3,723,000 ms and therefore a duration of 3723.
        training.duration = zeroOffcetCalendar.timeInMillis / 1000
        training.isPublic = mainBinding.swPublicInFeed.isChecked
        training.inStatistics = mainBinding.swTakeInMyStatistics.isChecked
        training.type = mainBinding.vSelectTrackerTrainingType.trackerTrainingType
        training.is_manual = true

        // Upload is attempted whether or not the local save failed.
        SimpleRunApplication.instance.saveTrackerTraining(training) { e ->
            SimpleRunApplication.instance.uploadSavedTrainingsToServer()
            if (e != null) {
                // The callback may arrive after the fragment is detached, so the toast is skipped
                // then.
                if (isAdded) {
                    Toast.makeText(context, e.message ?: e.localizedMessage, Toast.LENGTH_LONG).show()
                }
            } else {
                // The banner is posted to the UI thread because this callback's thread is not
                // shown to be the main one.
                activity?.runOnUiThread {
                    (activity as? MainActivity)?.showMainBanner(getString(R.string.training_saved_message), Gravity.TOP)
                }
                findNavController().popBackStack()
            }
        }
    }

    private fun getTrackerTrainingTypes() {
        // When apiServiceV2 is null, no request is sent and the progress indicator is not hidden
        // here.
        apiServiceV2?.getTrackerTrainingTypes()?.enqueue(object : Callback<TrackerTrainingTypesResponse> {
            override fun onResponse(
                    call: Call<TrackerTrainingTypesResponse>,
                    response: Response<TrackerTrainingTypesResponse>
            ) {
                mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
                // The response body is cached in Settings even when it is null. A null body also
                // empties the list, which hides the selector.
                Settings.trackerTrainingTypes = response.body()
                trackerTrainingTypes = response.body()?.types ?: arrayListOf()

                // Rebuilds the picker so its range and labels match the fresh list, replacing the
                // click handler created from the cached list.
                if (trackerTrainingTypes.isNotEmpty() && isAdded) {
                    createSelectTrackerTrainingTypeDialogView()
                }

                // A default is set only when nothing was selected, so an earlier choice survives
                // the refresh.
                if (selectedTrackerTrainingType == null) {
                    selectedTrackerTrainingType = response.body()?.types?.firstOrNull()
                    mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType

                    Settings.selectedTrackerTrainingType = selectedTrackerTrainingType
                }
            }

            override fun onFailure(call: Call<TrackerTrainingTypesResponse>, t: Throwable) {
                mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
            }
        })
    }

    /**
     * The caller must ensure the list is non-empty, because maxValue is size - 1.
     */
    private fun createSelectTrackerTrainingTypeDialogView() {
        val activityTypesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false).apply {
            npValues.minValue = 0
            npValues.maxValue = trackerTrainingTypes.size - 1
            npValues.displayedValues = trackerTrainingTypes.map { it.name }.toTypedArray()
            npValues.setOnValueChangedListener { _, _, newVal ->
                selectedTrackerTrainingType = trackerTrainingTypes[newVal]
            }
        }

        mainBinding.vSelectTrackerTrainingType.setOnClickListener {
            selectTrackerTrainingType(activityTypesPickerBinding)
        }
    }

    private fun selectTrackerTrainingType(activityTypesPickerBinding: OneValuesPickerBinding) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { dialog, _ ->
                mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .apply {
                // return@forEachIndexed only ends the current iteration, so the -1 check is what
                // keeps the first matching index.
                var selectedActivityTypeId = -1
                trackerTrainingTypes.forEachIndexed { index, type ->
                    if (selectedActivityTypeId == -1 && type == mainBinding.vSelectTrackerTrainingType.trackerTrainingType) {
                        selectedActivityTypeId = index
                        return@forEachIndexed
                    }
                }

                // If the shown type is not in the current list, the dialog opens on the first type
                // and preselects it.
                if (selectedActivityTypeId > -1) {
                    activityTypesPickerBinding.npValues.value = selectedActivityTypeId
                    selectedTrackerTrainingType = trackerTrainingTypes[selectedActivityTypeId]
                } else {
                    activityTypesPickerBinding.npValues.value = 0
                    selectedTrackerTrainingType = trackerTrainingTypes[0]
                }

                (activityTypesPickerBinding.root.parent as? ViewGroup)?.removeView(activityTypesPickerBinding.root)
                setView(activityTypesPickerBinding.root)
            }
            .show()
    }
}
