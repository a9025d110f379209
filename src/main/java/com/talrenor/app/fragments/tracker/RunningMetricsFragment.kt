/*
 * Shows live training metrics (time, distance, pace, speed) and lets the user choose the tracker
 * training type. A RunningMetricsService and a TimerIntervalService are set from outside into the
 * internal fields, and the update and synchronize methods read them and post view changes through
 * runOnUiThread, so they can be called from any thread. The list of training types comes from
 * Settings, or from a network call when that cache is empty; once a list exists, a number picker
 * is built and tied to the type selector's click. A confirmed choice is written to the service,
 * the selector view and Settings together. The planned training is shown either in the timer view
 * or in the plain view, depending on whether it has an interval timer.
 */
package com.talrenor.app.fragments.tracker

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.OnTrackerPlannedTrainingClickListener
import com.talrenor.app.databinding.FragmentRunningMetricsBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.BaseFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.TrackerTrainingTypesResponse
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.RunningTrainingState
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalSoundMode
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RunningMetricsFragment : BaseFragment(), OnTrackerPlannedTrainingClickListener {

    /**
     * The setter stores the value first and then posts the view refresh, so the refresh reads the
     * new training; when no activity is attached, only the field changes.
     */
    internal var plannedTraining: PlannedTraining? = null
        set(value) {
            field = value
            activity?.runOnUiThread { setupPlannedTrainingView(value) }
        }
    /**
     * Starts from Settings in init. The picker's value listener overwrites it on every scroll,
     * before OK is pressed, so it can hold a value the user has not confirmed.
     */
    var selectedTrackerTrainingType: TrackerTrainingType?
    private var trackerTrainingTypes: ArrayList<TrackerTrainingType> = Settings.trackerTrainingTypes?.types ?: arrayListOf()

    internal var runningMetricsService: RunningMetricsService? = null
    internal var timerIntervalService: TimerIntervalService? = null

    /**
     * Set in onCreateView; any method below that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: FragmentRunningMetricsBinding

    init {
        selectedTrackerTrainingType = Settings.selectedTrackerTrainingType
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentRunningMetricsBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored type is shown right away, even before any list of types is available.
        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
        // A cached list builds the picker at once; otherwise the list is fetched and the picker is
        // built in the callback.
        if (trackerTrainingTypes.isNotEmpty() && isAdded) {
            createSelectTrackerTrainingTypeDialogView()
        } else getTrackerTrainingTypes()
    }

    override fun onResume() {
        super.onResume()
    }

    internal fun updateTimerText(date: Date) {
        activity?.runOnUiThread {
            runningMetricsService?.let {
                // The service turns the given moment into a duration, which is wrapped in a Date
                // only so the shared formatter can print it.
                mainBinding.tvTime.text = Formatter.timeFullFormat_ztz.format(Date(it.calcTrainingDuration(date)))
            }
        }
    }

    internal fun synchronizeWithRunningMetricsService() {
        // A type already on the service wins; otherwise the Settings value is used and also pushed
        // into the service, so both hold the same type.
        selectedTrackerTrainingType = runningMetricsService?.trackerTrainingType ?: Settings.selectedTrackerTrainingType
        if (runningMetricsService?.trackerTrainingType == null) {
            runningMetricsService?.trackerTrainingType = selectedTrackerTrainingType
        }
        updateUI()
    }

    /**
     * Sets the activity result on every call, so whenever the activity finishes, its result
     * carries the latest trackerStarted flag.
     */
    fun updateUI() {
        activity?.runOnUiThread {
            if (runningMetricsService?.trainingStarted == true) {
                activity?.setResult(AppCompatActivity.RESULT_OK, Intent().putExtra("trackerStarted", true))
            } else {
                activity?.setResult(AppCompatActivity.RESULT_OK, Intent().putExtra("trackerStarted", false))
            }
        }
        // Runs outside the posted block, but setupPlannedTrainingView posts its own work to the UI
        // thread.
        setupPlannedTrainingView(runningMetricsService?.plannedTraining)
    }

    internal fun synchronizeWithTimerIntervalService() {
        activity?.runOnUiThread {
            // Before any interval is running, the training's first interval is shown with index 0.
            mainBinding.vPlannedTrainingWithTimer.runningInterval = (timerIntervalService?.runningInterval
                ?: timerIntervalService?.training?.intervals?.firstOrNull())
            mainBinding.vPlannedTrainingWithTimer.runningIntervalIndex = timerIntervalService?.runningIntervalIndex ?: 0
        }
    }

    /**
     * A null training leaves both views as they are; nothing is hidden.
     */
    private fun setupPlannedTrainingView(training: PlannedTraining?) {
        activity?.runOnUiThread {
            if (training != null) {
                if (training.interval_timer != null) {
                    mainBinding.vPlannedTrainingWithTimer.plannedTraining = training
                    mainBinding.vPlannedTrainingWithTimer.visibility = View.VISIBLE
                    // Only the timer view gets this fragment as its click listener, which leads to
                    // onPlannedTrainingClick and onSoundModeButtonClick.
                    mainBinding.vPlannedTrainingWithTimer.onTrackerPlannedTrainingClickListener = this

                    mainBinding.vPlannedTraining.visibility = View.GONE
                } else {
                    mainBinding.vPlannedTrainingWithTimer.visibility = View.GONE
                    // The listener is cleared so the hidden timer view no longer routes clicks
                    // here.
                    mainBinding.vPlannedTrainingWithTimer.onTrackerPlannedTrainingClickListener = null

                    mainBinding.vPlannedTraining.plannedTraining = training
                    mainBinding.vPlannedTraining.visibility = View.VISIBLE
                }
            }
        }
    }

    internal fun setTimerIntervalProgress(animate: Boolean) {
        activity?.runOnUiThread {
            mainBinding.vPlannedTrainingWithTimer.setProgress(animate)
        }
    }

    fun updateDistanceText() {
        activity?.runOnUiThread {
            runningMetricsService?.let {
                val distance = it.distance
                // The same distance feeds both fields: divided by 1000 for tvDistance and
                // unchanged for tvDistanceM.
                mainBinding.tvDistance.text = Formatter.trainingDistanceFormat.format(distance / 1000)
                mainBinding.tvDistanceM.text = Formatter.trainingDistanceFormat.format(distance)
            }
        }
    }

    fun updatePaceSpeedText() {
        activity?.runOnUiThread {
            runningMetricsService?.let {
                // The value is set as the calendar's millisecond time, and toLong() drops any
                // fractional part, so the time formatter can print it.
                val tempoCalendar = Formatter.calendarWithZeroOffset
                tempoCalendar.timeInMillis = it.tempo.toLong()
                mainBinding.tvTempo.text = Formatter.timeFormat_ztz.format(tempoCalendar.time)

                mainBinding.tvSpeed.text = Formatter.trainingSpeedFormat.format(it.speed)

                val paceCalendar = Formatter.calendarWithZeroOffset
                paceCalendar.timeInMillis = it.pace100m.toLong()
                mainBinding.tvPace100m.text = Formatter.timeFormat_ztz.format(paceCalendar.time)
            }
        }
    }

    fun updateActualPaceSpeedText() {
        activity?.runOnUiThread {
            runningMetricsService?.let {
                // Both pause states show placeholders, so stale values from before the pause are
                // not shown.
                if (it.runningTrainingState == RunningTrainingState.paused || it.runningTrainingState == RunningTrainingState.autoPaused) {
                    mainBinding.tvActualTempo.text = "--:--"
                    mainBinding.tvActualSpeed.text = "-,-"
                } else {
                    val tempoCalendar = Formatter.calendarWithZeroOffset
                    tempoCalendar.timeInMillis = it.actualTempo.toLong()
                    // An actualTempo of exactly 0.0 counts as no reading and shows the
                    // placeholder.
                    mainBinding.tvActualTempo.text = if (it.actualTempo == 0.0) "--:--" else Formatter.timeFormat_ztz.format(tempoCalendar.time)

                    mainBinding.tvActualSpeed.text = Formatter.trainingSpeedFormat.format(it.actualSpeed)
                }
            }
        }
    }

    /**
     * Greys all seven metric fields, two more than onGPSUnavailable does.
     */
    internal fun onLocationPermissionDeny() {
        activity?.runOnUiThread {
            mainBinding.tvDistance.setTextColor(Color.LTGRAY)
            mainBinding.tvDistanceM.setTextColor(Color.LTGRAY)
            mainBinding.tvTempo.setTextColor(Color.LTGRAY)
            mainBinding.tvActualTempo.setTextColor(Color.LTGRAY)
            mainBinding.tvSpeed.setTextColor(Color.LTGRAY)
            mainBinding.tvActualSpeed.setTextColor(Color.LTGRAY)
            mainBinding.tvPace100m.setTextColor(Color.LTGRAY)
        }
        // getString needs the fragment to be attached, hence the isAdded check.
        if (isAdded) {
            Toast.makeText(context, getString(R.string.gps_permission_not_granted), Toast.LENGTH_LONG).show()
        }
    }

    internal fun onLocationPermissionAllow() {
        activity?.runOnUiThread {
            mainBinding.tvDistance.setTextColor(Color.BLACK)
            mainBinding.tvDistanceM.setTextColor(Color.BLACK)
            mainBinding.tvTempo.setTextColor(Color.BLACK)
            mainBinding.tvActualTempo.setTextColor(Color.BLACK)
            mainBinding.tvSpeed.setTextColor(Color.BLACK)
            mainBinding.tvActualSpeed.setTextColor(Color.BLACK)
            mainBinding.tvPace100m.setTextColor(Color.BLACK)
        }
    }

    /**
     * Greys five fields; tvDistanceM and tvPace100m keep their current colour, and onGPSAvailable
     * restores the same five.
     */
    internal fun onGPSUnavailable() {
        activity?.runOnUiThread {
            mainBinding.tvDistance.setTextColor(Color.LTGRAY)
            mainBinding.tvTempo.setTextColor(Color.LTGRAY)
            mainBinding.tvActualTempo.setTextColor(Color.LTGRAY)
            mainBinding.tvSpeed.setTextColor(Color.LTGRAY)
            mainBinding.tvActualSpeed.setTextColor(Color.LTGRAY)
        }
        if (isAdded) {
            Toast.makeText(context, getString(R.string.gps_unavailable), Toast.LENGTH_LONG).show()
        }
    }

    internal fun onGPSAvailable() {
        activity?.runOnUiThread {
            mainBinding.tvDistance.setTextColor(Color.BLACK)
            mainBinding.tvTempo.setTextColor(Color.BLACK)
            mainBinding.tvActualTempo.setTextColor(Color.BLACK)
            mainBinding.tvSpeed.setTextColor(Color.BLACK)
            mainBinding.tvActualSpeed.setTextColor(Color.BLACK)
        }
    }

    fun didGetNewSteps() {
    }

    private fun getTrackerTrainingTypes() {
        // Retrofit delivers these callbacks on the Android main thread, which is why the views are
        // touched directly here.
        API_V2.Factory.create()
            .getTrackerTrainingTypes()
            .enqueue(object : Callback<TrackerTrainingTypesResponse> {
                override fun onResponse(call: Call<TrackerTrainingTypesResponse>, response: Response<TrackerTrainingTypesResponse>) {
                    mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
                    // With no body, the list becomes empty and Settings.trackerTrainingTypes
                    // receives null. In that case the picker is not built, and the selector click
                    // does nothing.
                    trackerTrainingTypes = response.body()?.types ?: arrayListOf()
                    Settings.trackerTrainingTypes = response.body()

                    if (trackerTrainingTypes.isNotEmpty() && isAdded) {
                        createSelectTrackerTrainingTypeDialogView()
                    }
                    // A default is picked only when nothing is selected yet: the first type in the
                    // response.
                    if (selectedTrackerTrainingType == null) {
                        selectedTrackerTrainingType = response.body()?.types?.firstOrNull()
                        mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
                        Settings.selectedTrackerTrainingType = selectedTrackerTrainingType
                    }
                    // Fills the service only if it has no type, so a type already on the service
                    // is kept.
                    if (runningMetricsService?.trackerTrainingType == null) {
                        runningMetricsService?.trackerTrainingType = selectedTrackerTrainingType
                    }
                }

                override fun onFailure(call: Call<TrackerTrainingTypesResponse>, t: Throwable) {
                    // On failure no picker is built, so the selector stays without a click action
                    // until a list arrives.
                    mainBinding.vSelectTrackerTrainingType.binding.pbProgress.hide()
                }
            })
    }

    /**
     * Callers in this class reach this only with a non-empty list, so maxValue below is at least
     * 0. One picker view is built here and reused for every dialog opening.
     */
    private fun createSelectTrackerTrainingTypeDialogView() {
        val activityTypesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)

        activityTypesPickerBinding.npValues.minValue = 0
        activityTypesPickerBinding.npValues.maxValue = trackerTrainingTypes.size - 1
        // displayedValues must have exactly maxValue - minValue + 1 entries, which holds because
        // both come from the same list.
        activityTypesPickerBinding.npValues.displayedValues = trackerTrainingTypes.map { it.name }.toTypedArray()
        activityTypesPickerBinding.npValues.setOnValueChangedListener { picker, oldVal, newVal ->
            selectedTrackerTrainingType = trackerTrainingTypes[newVal]
        }

        mainBinding.vSelectTrackerTrainingType.setOnClickListener {
            selectTrackerTrainingType(activityTypesPickerBinding)
        }
    }

    private fun selectTrackerTrainingType(activityTypesPickerBinding: OneValuesPickerBinding) {
        // OK commits selectedTrackerTrainingType to the service, the selector view and Settings.
        // Cancel only dismisses, so those three keep their previous type.
        val alertDialog = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setPositiveButton("OK") { di, i ->
                runningMetricsService?.trackerTrainingType = selectedTrackerTrainingType
                mainBinding.vSelectTrackerTrainingType.trackerTrainingType = selectedTrackerTrainingType
                Settings.selectedTrackerTrainingType = selectedTrackerTrainingType
                di.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { di, i -> di.dismiss() }


        // Finds the displayed type by equality. For example, with types [A, B, C] and B displayed,
        // index is 1 and the picker opens on B. If the displayed type is not in the list, the
        // picker opens on the first type.
        var index = -1
        for ((i, type) in trackerTrainingTypes.withIndex()) {
            if (type == mainBinding.vSelectTrackerTrainingType.trackerTrainingType) {
                index = i
                break
            }
        }
        if (index > -1) {
            activityTypesPickerBinding.npValues.value = index
            // Resetting the selection here discards any scroll left over from a cancelled earlier
            // opening.
            selectedTrackerTrainingType = trackerTrainingTypes[index]
        } else {
            activityTypesPickerBinding.npValues.value = 0
            selectedTrackerTrainingType = trackerTrainingTypes[0]
        }

        (activityTypesPickerBinding.root.parent as? ViewGroup)?.removeView(activityTypesPickerBinding.root)
        // The same picker root is reused on every opening, so the line above detaches it from the
        // previous dialog; setView on a view that still has a parent would throw
        // IllegalStateException.
        alertDialog.setView(activityTypesPickerBinding.root).show()
    }

    private fun setupSoundModeButton() {
        // With no timer service, the button shows the speaker mode.
        mainBinding.vPlannedTrainingWithTimer.setupSoundModeButton(timerIntervalService?.timerIntervalSoundMode
            ?: TimerIntervalSoundMode.speaker)
    }

    override fun onPlannedTrainingClick() {
        // Navigates only when the timer view's training has an interval timer, passing it as a
        // Serializable along with its title.
        mainBinding.vPlannedTrainingWithTimer.plannedTraining?.interval_timer?.let { timerTraining ->
            val bundle = Bundle().apply {
                putSerializable("timerTraining", timerTraining)
                putString("title", timerTraining.title)
            }
            findNavController().navigate(R.id.action_recordTrainingPagerFragment_to_timerIntervalsFragment, bundle)
        }
    }

    override fun onSoundModeButtonClick() {
        // Toggles between speaker and mute; any other mode becomes speaker. With no service, both
        // writes do nothing and the button falls back to speaker.
        if (timerIntervalService?.timerIntervalSoundMode == TimerIntervalSoundMode.speaker) {
            timerIntervalService?.timerIntervalSoundMode = TimerIntervalSoundMode.mute
        } else {
            timerIntervalService?.timerIntervalSoundMode = TimerIntervalSoundMode.speaker
        }
        setupSoundModeButton()
    }

    fun setupLayout(trackerTrainingType: TrackerTrainingType?) {
        // The layout key picks which metric cards are visible. The time card is visible in every
        // branch, and an unknown or missing key leaves only the time card.
        val layout = trackerTrainingType?.fields_layouts?.tracker ?: ""
        when (layout) {
            "avg_speed_km" -> {
                mainBinding.cvTime.visibility = View.VISIBLE
                mainBinding.cvPace.visibility = View.GONE
                mainBinding.cvPace100m.visibility = View.GONE
                mainBinding.cvSpeed.visibility = View.VISIBLE
                mainBinding.cvDistance.visibility = View.VISIBLE
                mainBinding.cvDistanceM.visibility = View.GONE
            }
            "avg_pace_km" -> {
                mainBinding.cvTime.visibility = View.VISIBLE
                mainBinding.cvPace.visibility = View.VISIBLE
                mainBinding.cvPace100m.visibility = View.GONE
                mainBinding.cvSpeed.visibility = View.GONE
                mainBinding.cvDistance.visibility = View.VISIBLE
                mainBinding.cvDistanceM.visibility = View.GONE
            }
            "avg_pace_100m" -> {
                mainBinding.cvTime.visibility = View.VISIBLE
                mainBinding.cvPace.visibility = View.GONE
                mainBinding.cvPace100m.visibility = View.VISIBLE
                mainBinding.cvSpeed.visibility = View.GONE
                mainBinding.cvDistance.visibility = View.GONE
                mainBinding.cvDistanceM.visibility = View.VISIBLE
            }
            else -> {
                mainBinding.cvTime.visibility = View.VISIBLE
                mainBinding.cvPace.visibility = View.GONE
                mainBinding.cvPace100m.visibility = View.GONE
                mainBinding.cvSpeed.visibility = View.GONE
                mainBinding.cvDistance.visibility = View.GONE
                mainBinding.cvDistanceM.visibility = View.GONE
            }
        }
    }
}
