/*
 * Runs an interval-timer training screen. It shows the list of intervals, a time readout and a
 * progress bar, and offers start, pause, stop and open-in-tracker buttons. On each resume it
 * starts and binds the timer interval service and binds the running metrics service only if that
 * service already exists. When the timer service connects, the fragment either adopts the
 * service's training or hands its own training to the service, becomes the service's delegate, and
 * mirrors the service state into the buttons and list. From then on, delegate callbacks from the
 * service drive the screen, and each callback first pushes the service state into the adapter. On
 * pause it unbinds, stops the timer service only when that service is stopped, and releases the
 * delegate slot if it still holds it.
 */
package com.talrenor.app.fragments

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.TimerIntervalItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentTimerIntervalBinding
import com.talrenor.app.objects.DisplayTimeMode
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.RunningTrainingState
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalState
import com.talrenor.app.services.TimerIntervalsServiceDelegate
import java.text.SimpleDateFormat
import java.util.Date

class TimerIntervalsFragment:SimpleRunFragment(),
    TimerIntervalsServiceDelegate,
    TimerIntervalItemAdapter.OnTimerIntervalClickListener {

    /**
     * The adapter gets this fragment as its click listener, so taps on next and previous in an
     * interval row arrive in onNextTimerIntervalClick and onPreviousTimerIntervalClick.
     */
    private val timerIntervalItemAdapter = TimerIntervalItemAdapter(this)
    private lateinit var mainBinding: FragmentTimerIntervalBinding
    /**
     * This starts as the training from the fragment arguments. When the service runs the same id,
     * it is replaced by the service's own object, so the screen and the service then work on one
     * intervals list.
     */
    private var training: TimerTraining? = null
    private val db = SimpleRunApplication.database
    private var timerIntervalService: TimerIntervalService? = null
    private var runningMetricsService: RunningMetricsService? = null
    /**
     * mBound tracks the timer service binding and mBound1 tracks the running metrics binding.
     * unbindAndStopService only unbinds a connection whose flag was set in onServiceConnected.
     */
    private var mBound: Boolean = false
    private var mBound1: Boolean = false
    /**
     * In total mode a tap on the readout does nothing. timerDidStart moves the mode to estimated
     * and timerDidStop puts it back to total.
     */
    private var timeMode = DisplayTimeMode.total
    /**
     * This is the default pattern for the readout. onViewCreated swaps in the full pattern for
     * trainings of an hour or longer.
     */
    private var formatter: SimpleDateFormat = Formatter.timeFormat_ztz

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTimerIntervalBinding.inflate(inflater, container, false);
        return mainBinding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or of another type, training stays null. Every value derived
        // from it then falls back to 0 or to an empty list.
        training = arguments?.get("timerTraining") as? TimerTraining
        // The bar's max is the training length in milliseconds, the same unit as the service's
        // totalProgress that setTotalTimeText writes into the bar.
        mainBinding.trainingProgressBar.max = training?.total_time?.toInt() ?: 0

        val trainingTime = training?.total_time ?: 0;
        // 3,600,000 ms is one hour. A 90-minute training (5,400,000) picks the full format so that
        // hours are shown, while a 30-minute one (1,800,000) keeps the default.
        if(trainingTime >= 3600 * 1000) {
            formatter = Formatter.timeFullFormat_ztz
        }
        activity?.runOnUiThread {
            setTotalTimeText()
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mainBinding.rvTrainingIntervalsList.layoutManager = layoutManager;
        mainBinding.rvTrainingIntervalsList.itemAnimator = IntervalProgressItemAnimator()
        mainBinding.rvTrainingIntervalsList.adapter = timerIntervalItemAdapter;

        mainBinding.btnStart.setOnClickListener {
            startTimerInterval()
        }

        mainBinding.btnToTracker.setOnClickListener {

            val trackerTrainingType = Settings.trackerTrainingType;
            // The tracker training type builds a title from the current time. If no type is set,
            // or the type returns null, the title becomes the generic training string followed by
            // the short date.
            var title = if(trackerTrainingType != null)  {
                val timeString = Formatter.timeFullFormat1.format(Date())
                trackerTrainingType.getTrainingTitle(timeString) ?: (getString(R.string.title_training) + " " + Formatter.dateShortFormat.format(Date()))
            }
            else {
                getString(R.string.title_training) + " " + Formatter.dateShortFormat.format(Date())
            }

            // This planned training links the tracker to this interval timer. It is handed to the
            // tracker as a serializable under the key "plannedTraining".
            val plannedTraining = PlannedTraining();
            plannedTraining.title = title;
            plannedTraining.training_id = training?.id?.toInt();
            plannedTraining.state = "planned";
            plannedTraining.interval_timer = training;
            plannedTraining.interval_timer_mobile_id = training?.id?.toInt();

            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", plannedTraining)

            mainTabActivity?.openTracker(bundle);
        }

        mainBinding.btnPause.setOnClickListener {
            // One button toggles the timer: a paused timer resumes through startTimerInterval, and
            // any other state (including no bound service) goes to pauseTimerInterval.
            if(timerIntervalService?.timerIntervalState == TimerIntervalState.paused) {
                startTimerInterval()
            }
            else {
                pauseTimerInterval()
            }
        }

        mainBinding.btnStop.setOnClickListener {
            showStopDialog();
        }

        mainBinding.flTrainingTimeTextContainer.setOnClickListener {
            // Outside total mode, each tap flips between estimated and elapsed. The else branch
            // maps any other mode to estimated.
            if(timeMode == DisplayTimeMode.total)
                return@setOnClickListener;

            timeMode = when(timeMode) {
                DisplayTimeMode.estimated -> DisplayTimeMode.elapsed
                DisplayTimeMode.elapsed -> DisplayTimeMode.estimated
                else -> DisplayTimeMode.estimated
            }
            activity?.runOnUiThread {
                setTotalTimeText()
            }
        }
    }

    private fun startTimerInterval() {
        // The service's startedFromWatch flag is cleared before every start made from this screen.
        timerIntervalService?.startedFromWatch = false;
        timerIntervalService?.startTimerInterval(true);
    }

    private fun pauseTimerInterval() {
        timerIntervalService?.pauseTimerInterval();
    }

    private fun showStopDialog() {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.stop_training_question))
            .setPositiveButton(R.string.yes) { _, _ ->
                stopTimerInterval()
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun stopTimerInterval() {
        // The buttons switch to their disabled start row at once, before the service is told to
        // stop.
        activity?.runOnUiThread {
            visibleAndDisableStartButton()
        }
        timerIntervalService?.stopTimerInterval(false);
    }

    //region Service binders
    private val timerIntervalServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, binder: IBinder?) {
            // If the binder is of another type, nothing below runs and mBound stays false, so
            // unbindAndStopService will not unbind this connection.
            val binder1 = binder as? TimerIntervalService.TimerIntervalBinder
            binder1?.let { binder2 ->
                timerIntervalService = binder2.getService()
                mBound = true;

                // A service with no training takes this screen's training, so the id check below
                // then matches and the first branch runs.
                if(timerIntervalService?.training == null) {
                    timerIntervalService?.training = training
                }
                timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);

                // Matching ids mean the service is already working on this training. Otherwise the
                // service holds a different training, and this screen only disables its start
                // buttons through timerWillStart.
                if(timerIntervalService?.training?.id == training?.id) {
                    training = timerIntervalService?.training;
                    // The service state picks the screen state: running or paused shows the stop
                    // and pause row, prepareRunning disables start, and any other state shows the
                    // stopped layout.
                    if(timerIntervalService?.timerIntervalState == TimerIntervalState.running ||
                        timerIntervalService?.timerIntervalState == TimerIntervalState.paused) {
                        timerDidStart();
                    }
                    else if(timerIntervalService?.timerIntervalState == TimerIntervalState.prepareRunning) {
                        timerWillStart();
                    }
                    else {
                        timerDidStop();
                    }

                    // timerDidStart always sets the button text to pause, so a paused service has
                    // its text corrected afterwards.
                    if(timerIntervalService?.timerIntervalState == TimerIntervalState.paused) {
                        mainBinding.btnPause.text = getString(R.string.continue_);
                    }

                    // The delegate is set before the progress fill and the first refresh, so later
                    // service callbacks reach this fragment.
                    timerIntervalService?.timerIntervalsServiceDelegate = this@TimerIntervalsFragment;

                    timerIntervalService?.fillIntervalsProgressTimeMode();
                    activity?.runOnUiThread {
                        timerIntervalItemAdapter.setIntervals(training?.intervals ?: ArrayList())
                    }
                    // Passing false makes notifyItemChanged run without a payload, which fully
                    // rebinds the running row with the current state.
                    intervalProgressDidUpdate(false);
                }
                else {
                    timerWillStart();
                    // Only a stopped service is given this training and this fragment as its
                    // delegate. While the other training is active, the list just shows this
                    // screen's own intervals.
                    if(timerIntervalService?.timerIntervalState == TimerIntervalState.stopped) {
                        timerIntervalService?.training = training
                        timerIntervalService?.timerIntervalsServiceDelegate = this@TimerIntervalsFragment;
                        activity?.runOnUiThread {
                            timerIntervalItemAdapter.setIntervals(timerIntervalService?.training?.intervals ?: ArrayList())
                        }
                    } else {
                        activity?.runOnUiThread {
                            timerIntervalItemAdapter.setIntervals(training?.intervals ?: ArrayList())
                        }
                    }
                }
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mBound = false;
        }
    }

    private val runningMetricsServiceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, binder: IBinder?) {
            val binder1 = binder as? RunningMetricsService.RunningMetricsBinder
            binder1?.let { binder2 ->
                runningMetricsService = binder2.service
                mBound1 = true;
                // Start stays disabled when the metrics service carries a planned training whose
                // interval timer has a different id from this screen's training.
                val plannedTraining = runningMetricsService?.plannedTraining
                plannedTraining?.let { plannedTraining1 ->
                    val intervalTimer = plannedTraining1.interval_timer
                    intervalTimer?.let { training1 ->
                        mainBinding.btnStart.isEnabled = training1.id == training?.id
                    }
                }

                // The tracker button is shown only while the metrics service reports a stopped
                // training.
                mainBinding.btnToTracker.visibility = if(runningMetricsService?.runningTrainingState == RunningTrainingState.stopped) View.VISIBLE else View.GONE
            }
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mBound1 = false;
        }
    }


    /**
     * A service started with startService or startForegroundService keeps running after unbinding.
     * Stopping it only in the stopped state lets a running timer continue while this screen is
     * away.
     */
    fun unbindAndStopService() {
        if (mBound) {
            context?.unbindService(timerIntervalServiceConnection)
        }
        if (mBound1) {
            context?.unbindService(runningMetricsServiceConnection)
        }

        if(timerIntervalService?.timerIntervalState == TimerIntervalState.stopped) {
            val intent = Intent(context, TimerIntervalService::class.java)
            context?.stopService(intent)
        }
    }
    //endregion

    override fun onResume() {
        super.onResume()

        if(timerIntervalService == null) {
            // With no service yet, the intervals come from database LiveData keyed by the training
            // id (0 when there is none). The data is observed for the view's lifetime, and each
            // emission replaces both the training's intervals and the list.
            val liveIntervals = db.timerTrainingIntervalDao.observeTrainingIntervals(training?.id ?: 0);
            liveIntervals.observe(viewLifecycleOwner) {
                val trainingIntervals = ArrayList(it);
                training?.intervals = trainingIntervals
                timerIntervalItemAdapter.setIntervals(trainingIntervals)
            }
        }
        else {
            // timerIntervalService is not cleared on pause, so a service from an earlier binding
            // supplies the training here.
            training = timerIntervalService?.training;
            activity?.runOnUiThread {
                timerIntervalItemAdapter.setIntervals(training?.intervals ?: ArrayList());
            }
        }

        // Binding happens on every resume and is balanced by the unbind in onPause.
        bindTimerIntervalService();
        bindRunningMetricsService();
    }

    private fun bindTimerIntervalService() {
        val intent = Intent(context, TimerIntervalService::class.java)
        // On API 26 and above the service is started as a foreground service, posted to the main
        // looper. BIND_AUTO_CREATE on the next line creates the service in either case.
        if (Build.VERSION.SDK_INT >= 26) {
            Handler(Looper.getMainLooper()).post {
                context?.startForegroundService(intent)
            }
        } else {
            context?.startService(intent)
        }
        context?.bindService(intent, timerIntervalServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun bindRunningMetricsService() {
        // The activity's intent extras are copied into the bind intent. Flags of 0 mean this
        // binding never creates the service, so the connection only fires when the service is
        // already running.
        val intent = Intent(context, RunningMetricsService::class.java)
        activity?.let { activity1 ->
            activity1.intent?.let { intent1 ->
                intent1.extras?.let { bundle ->
                    intent.putExtras(bundle)
                }
            }
        }
        context?.bindService(intent, runningMetricsServiceConnection, 0)
    }

    private fun startNextInterval(position: Int) {
        // The timer is paused before the adapter rearranges the intervals. The adapter returns the
        // milliseconds skipped, and the service's list, running interval and index are then set
        // from its result before the timer restarts and the new title is spoken.
        timerIntervalService?.let { timerIntervalService1 ->
            timerIntervalService1.pauseTimerInterval()
            val deltaTime = timerIntervalItemAdapter.startNextInterval(position,
                timerIntervalService1.runningIntervalIndex,
                timerIntervalService1.runningInterval?.progress ?: 0)
            // A forward jump adds the adapter's delta to the overall progress.
            // startPreviousInterval subtracts it instead.
            timerIntervalService1.totalProgress += deltaTime;
            timerIntervalService1.training?.intervals = timerIntervalItemAdapter.intervals;
            timerIntervalService1.runningInterval = timerIntervalService1.training?.intervals?.get(position);
            timerIntervalService1.runningIntervalIndex = position;
            timerIntervalService1.startTimerInterval(true);
            timerIntervalService1.speakIntervalTitle();
        }
    }

    private fun startPreviousInterval(position: Int) {
        // This mirrors startNextInterval, but the adapter's delta for moving back is taken off
        // totalProgress.
        timerIntervalService?.let { timerIntervalService1 ->
            timerIntervalService1.pauseTimerInterval()
            val deltaTime = timerIntervalItemAdapter.startPreviousInterval(position,
                timerIntervalService1.runningIntervalIndex,
                timerIntervalService1.runningInterval?.progress ?: 0)
            timerIntervalService1.totalProgress -= deltaTime;
            timerIntervalService1.training?.intervals = timerIntervalItemAdapter.intervals;
            timerIntervalService1.runningInterval = timerIntervalService1.training?.intervals?.get(position);
            timerIntervalService1.runningIntervalIndex = position;
            timerIntervalService1.startTimerInterval(true);
            timerIntervalService1.speakIntervalTitle();
        }
    }

    override fun onPause() {
        super.onPause()
        unbindAndStopService();

        // The delegate is cleared only while it is still this fragment, so another screen that has
        // taken the slot keeps it.
        if(timerIntervalService?.timerIntervalsServiceDelegate == this) {
            timerIntervalService?.timerIntervalsServiceDelegate = null;
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This undoes the fillIntervalsProgressTimeMode call made in onServiceConnected.
        timerIntervalService?.resetIntervalsTimeMode();
        if(timerIntervalService?.timerIntervalsServiceDelegate == this) {
            timerIntervalService?.timerIntervalsServiceDelegate = null;
        }
    }

    private fun setTotalTimeText() {
        when(timeMode) {
            DisplayTimeMode.total ->  {
                mainBinding.tvTrainingTime.visibility = View.GONE
                mainBinding.tvTrainingTotalTime.visibility = View.VISIBLE

                // The duration in milliseconds is formatted as a Date through the chosen pattern.
                val trainingTotalTime = training?.total_time ?: 0;
                mainBinding.tvTrainingTotalTime.text = getString(R.string.training_total_time) + ": " + formatter.format(
                    Date(trainingTotalTime)
                )
            }
            DisplayTimeMode.elapsed ->  {
                mainBinding.tvTrainingTotalTime.visibility = View.GONE
                mainBinding.tvTrainingTime.visibility = View.VISIBLE

                // The readout shows progress over total. For example, with progress 600,000 and
                // total 1,800,000, the two halves show 10 and 30 minutes.
                val timerIntervalServiceTotalProgress = timerIntervalService?.totalProgress ?: 0;
                val trainingTotalTime = training?.total_time ?: 0;
                mainBinding.tvTrainingTime.text = "${formatter.format(
                    Date(timerIntervalServiceTotalProgress)
                )}/${formatter.format(
                    Date(trainingTotalTime)
                )}"
            }
            DisplayTimeMode.estimated ->  {
                mainBinding.tvTrainingTotalTime.visibility = View.GONE
                mainBinding.tvTrainingTime.visibility = View.VISIBLE

                // The remaining time is total minus progress. For example, 1,800,000 − 600,000 =
                // 1,200,000 shows 20 minutes.
                val trainingTotalTime = training?.total_time ?: 0;
                val timerIntervalServiceTotalProgress = timerIntervalService?.totalProgress ?: 0;
                mainBinding.tvTrainingTime.text = formatter.format(
                    Date(trainingTotalTime - timerIntervalServiceTotalProgress)
                )
            }

        }

        activity?.runOnUiThread {
            // While running, the bar animates linearly to the new progress over 1000 ms. In any
            // other state it jumps straight to the value.
            if(timerIntervalService?.timerIntervalState == TimerIntervalState.running) {
                val anim = ObjectAnimator.ofInt(mainBinding.trainingProgressBar, "progress", timerIntervalService?.totalProgress?.toInt() ?: 0)
                anim.duration = 1000
                anim.interpolator = LinearInterpolator()
                anim.start()
            }
            else {
                mainBinding.trainingProgressBar.progress = timerIntervalService?.totalProgress?.toInt() ?: 0
            }
        }
    }

    //region TimerIntervalsServiceDelegate
    override fun timerWillStart() {
        // Each delegate callback first pushes the service state into the adapter, so the rows draw
        // with the current state.
        timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);
        activity?.runOnUiThread {
            mainBinding.btnStart.isEnabled = false
            mainBinding.btnToTracker.isEnabled = false
        }
    }

    override fun timerDidStart() {
        timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);
        // The start and tracker row is hidden and the stop and pause row is shown.
        mainBinding.llStartToTrackerButtonsContainer.visibility = View.GONE
        mainBinding.llStopPauseButtonsContainer.visibility = View.VISIBLE
        mainBinding.btnPause.text = getString(R.string.pause);
        // Starting leaves total mode so that the readout shows the remaining time and taps can
        // toggle it.
        if(timeMode == DisplayTimeMode.total) {
            timeMode = DisplayTimeMode.estimated
        }
        activity?.runOnUiThread {
            setTotalTimeText()
        }
    }

    override fun intervalProgressDidUpdate(animate: Boolean) {
        timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);
        // The progress is read before posting to the UI thread and is sent as the row payload.
        val runningIntervalProgress = timerIntervalService?.runningInterval?.progress ?: 0;
        activity?.runOnUiThread {
            if(animate) {
                // The list payload lets the adapter bind only the progress of the running row. The
                // index falls back to 0 without a service.
                timerIntervalItemAdapter.notifyItemChanged(timerIntervalService?.runningIntervalIndex ?: 0,
                    listOf(runningIntervalProgress))
            }
            else {
                timerIntervalItemAdapter.notifyItemChanged(timerIntervalService?.runningIntervalIndex ?: 0)
            }
            setTotalTimeText();
        }
    }

    override fun timerDidStop() {
        timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);

        timerIntervalService?.training?.let { training1 ->
            activity?.runOnUiThread {
                timerIntervalItemAdapter.setIntervals(training1.intervals);
            }
        }

        // Stopping returns to total mode, where taps on the readout are ignored.
        timeMode = DisplayTimeMode.total
        activity?.runOnUiThread {
            mainBinding.llStartToTrackerButtonsContainer.visibility = View.VISIBLE
            // Start is enabled unless the metrics service's planned training points to an interval
            // timer with a different id.
            mainBinding.btnStart.isEnabled = runningMetricsService?.plannedTraining == null || runningMetricsService?.plannedTraining?.interval_timer == null || runningMetricsService?.plannedTraining?.interval_timer?.id == training?.id
            mainBinding.btnToTracker.isEnabled = true

            mainBinding.llStopPauseButtonsContainer.visibility = View.GONE
            setTotalTimeText();
        }
    }

    override fun timerWillStop() {
        timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);
        activity?.runOnUiThread {
            // This uses the same button lockout as stopTimerInterval while the service finishes
            // stopping.
            visibleAndDisableStartButton()
        }
    }

    override fun timerDidPause() {
        timerIntervalItemAdapter.setTimerIntervalState(timerIntervalService?.timerIntervalState);
        // The text follows the service state. States other than paused and running leave it
        // unchanged.
        if(timerIntervalService?.timerIntervalState == TimerIntervalState.paused) {
            mainBinding.btnPause.text = getString(R.string.continue_);
        }
        else if(timerIntervalService?.timerIntervalState == TimerIntervalState.running) {
            mainBinding.btnPause.text = getString(R.string.pause);
        }
    }

    /**
     * This shows the start row with both buttons disabled. timerDidStop enables them again.
     */
    private fun visibleAndDisableStartButton() {
        mainBinding.llStartToTrackerButtonsContainer.visibility = View.VISIBLE
        mainBinding.btnStart.isEnabled = false
        mainBinding.btnToTracker.isEnabled = false

        mainBinding.llStopPauseButtonsContainer.visibility = View.GONE
    }
    //endregion

    override fun onNextTimerIntervalClick(position: Int) {
        startNextInterval(position)
    }

    override fun onPreviousTimerIntervalClick(position: Int) {
        startPreviousInterval(position)
    }
}
