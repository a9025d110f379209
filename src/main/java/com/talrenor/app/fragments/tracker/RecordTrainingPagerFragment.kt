/*
 * Runs the workout-recording screen. It starts and binds RunningMetricsService, and also
 * TimerIntervalService when the planned training has an interval timer. It relays their callbacks
 * to a two-page ViewPager2, with the track map at position 0 and the metrics at position 1, and
 * switches the start, pause and stop controls by the service's training state. The metrics service
 * holds the shared state (training state, viewing mode, planned training and training type), and
 * synchronizeWithRunningMetricsService re-reads it after each bind, state change and resume.
 * Binding happens in onResume and unbinding in onPause. Starting can pass through a one-second
 * countdown popup, and stopping opens a save popup that writes to the local database, uploads, and
 * waits for a broadcast before finishing the activity.
 */
package com.talrenor.app.fragments.tracker

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.TrackerActivity
import com.talrenor.app.adapters.v3.TrackerTrainingTypeShortcutsAdapter
import com.talrenor.app.adapters.v3.TrackerTrainingTypesAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.OnSwipeTouchListener
import com.talrenor.app.database.SimpleRunDatabase
import com.talrenor.app.databinding.FragmentRecordTrainingPagerBinding
import com.talrenor.app.databinding.PopupSaveTrackerTrainingBinding
import com.talrenor.app.databinding.PopupStartTrainingCountdownBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.location.LocationServiceStatusInterface
import com.talrenor.app.network.API
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.objects.RunningTrainingMetric
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.services.OnLocationUpdateListener
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.RunningMetricsUpdateListener
import com.talrenor.app.services.RunningTrainingState
import com.talrenor.app.services.TimerIntervalService
import com.talrenor.app.services.TimerIntervalsServiceDelegate
import com.talrenor.app.services.TrackerViewingMode

import java.util.ArrayList
import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Hosts tracker tabs and bridges map/metrics fragments with running and timer services.
class RecordTrainingPagerFragment : SimpleRunFragment(), RunningMetricsUpdateListener,
    OnLocationUpdateListener, TimerIntervalsServiceDelegate,
    TrackerTrainingTypeShortcutsAdapter.OnTrackerTrainingTypeShortcutClickListener,
    TrackerTrainingTypesAdapter.OnTrackerTrainingTypeClickListener,
    LocationServiceStatusInterface {

    private lateinit var mainBinding: FragmentRecordTrainingPagerBinding

    /**
     * Set from the binder in runningMetricsServiceConnection and not cleared when unbinding, so a
     * null here means the service has not connected since the fragment was created.
     */
    private var runningMetricsService: RunningMetricsService? = null
    /**
     * True from onServiceConnected until unbindAndStopService or onServiceDisconnected, so the
     * connection is unbound at most once. mBound1 plays the same role for the timer connection.
     */
    private var mBound: Boolean = false
    private var mBound1: Boolean = false
    /**
     * First read from the activity intent in onViewCreated, then replaced by the service's copy
     * when the metrics service connects. A null training_id lets setSelectedTrackerTrainingType
     * rewrite its title.
     */
    private var plannedTraining: PlannedTraining? = null

    /**
     * Looked up by tag once the pager is laid out and null until then. Every call through these
     * fields is null-safe, so calls made before layout are skipped.
     */
    private var runningMetricsFragment: RunningMetricsFragment? = null
    private var runningTrackFragment: RunningTrackFragment? = null
    var trackerActivity: TrackerActivity? = null

    /**
     * Fires CountdownTimerTask once a second on the Timer's own background thread. The timer and
     * task are created by startCountdownTimer and dropped by stopCountdownTimer.
     */
    private var countdownTimer: Timer? = null
    private var countdownTimerTask: CountdownTimerTask? = null

    private lateinit var saveTrainingPopupBinding: PopupSaveTrackerTrainingBinding
    internal var popupWindow: PopupWindow? = null
    private var onTouchListener: OnSwipeTouchListener? = null

    private lateinit var countdownPopupBinding: PopupStartTrainingCountdownBinding
    internal var countdownPopupWindow: PopupWindow? = null
    /**
     * Seconds left in the pre-start countdown. updateCountdownText decrements it, and it is reset
     * from Settings in onResume and after the countdown ends. A value of zero or less skips the
     * countdown entirely.
     */
    private var startTrainingDelay = Settings.startTrainingDelay

    private var timerIntervalService: TimerIntervalService? = null

    private var shortcutsAdapter: TrackerTrainingTypeShortcutsAdapter? = null

    /**
     * Set only by the tracker_training_did_send broadcast. showProgressDialog reads it five
     * seconds after an upload begins to choose between finishing the activity and staying on the
     * tracker.
     */
    private var trainingDidSend: Boolean = false

    var db: SimpleRunDatabase = SimpleRunApplication.database

    /**
     * The type stored by onStartTraining wins over the general selection, so reopening the tracker
     * preselects the type last recorded.
     */
    private var selectedTrackerTrainingType: TrackerTrainingType? =
        Settings.trackerTrainingType ?: Settings.selectedTrackerTrainingType

    /**
     * Stores the value at once but posts the view and collaborator updates to the UI thread,
     * because the method is also reached from Retrofit and service callbacks.
     */
    private fun setSelectedTrackerTrainingType(value: TrackerTrainingType?) {

        selectedTrackerTrainingType = value

        activity?.runOnUiThread {

            trackerActivity?.selectedTrackerTrainingType = value

            mainBinding.tvSelectedTrackerTrainingType?.text = value?.name

            shortcutsAdapter?.setSelectedTrackerTrainingType(value)

            // The service keeps the type so that a later bind can restore it in
            // onServiceConnected.
            runningMetricsService?.trackerTrainingType = selectedTrackerTrainingType

            runningMetricsFragment?.selectedTrackerTrainingType = value

            runningMetricsFragment?.setupLayout(value)

            runningTrackFragment?.setupLayout(value)

            // Only ad hoc trainings, those with no training_id, get a title generated from the
            // type and the current time. A scheduled plan keeps its own title.
            if (plannedTraining?.training_id == null) {

                plannedTraining?.title =
                    value?.getTrainingTitle(Formatter.timeFullFormat1.format(Date()))

                runningMetricsFragment?.plannedTraining = plannedTraining

            }

            // A null type or a null can_record_track counts as able to record, so the map toggle
            // stays visible. Only an explicit false hides it.
            mainBinding.btnTogglePage?.visibility =
                if (selectedTrackerTrainingType?.can_record_track ?: true)
                    VISIBLE else GONE

        }

    }

    /**
     * Seeded from the groups cached in Settings, so shortcuts can be drawn before
     * getTrackerTrainingTypeGroups answers.
     */
    private var trackerTrainingTypeGroupsResponse: TrackerTrainingTypeGroupsResponse? =
        Settings.trackerTrainingTypeGroups

    /**
     * Rebuilt by fillShortcuts as exactly five entries, with placeholders wherever the server sent
     * fewer.
     */
    private var shortcuts: ArrayList<TrackerTrainingType> = arrayListOf()

    /**
     * Keeps the response and immediately rebuilds the shortcut list from it.
     */
    private fun setTrackerTrainingTypeGroupsResponse(value: TrackerTrainingTypeGroupsResponse?) {

        trackerTrainingTypeGroupsResponse = value

        fillShortcuts()

    }

    // ------------------ Services ------------------
    private val runningMetricsServiceConnection = object : ServiceConnection {

        // Android calls this only when the service's process is lost, not after unbindService.
        // Clearing mBound keeps unbindAndStopService from unbinding a dead connection.
        override fun onServiceDisconnected(componentName: ComponentName) {

            mBound = false

        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {

            // With a safe cast, a binder of another type leaves the connection unused and mBound
            // false.
            val binder = service as? RunningMetricsService.RunningMetricsBinder

            binder?.let {

                runningMetricsService = it.service

                // A type already held by the service means a training begun earlier outlived this
                // fragment, so that type is adopted. Otherwise the fragment's current choice is
                // pushed into the service.
                if (runningMetricsService?.trackerTrainingType == null)

                    runningMetricsService?.trackerTrainingType = selectedTrackerTrainingType

                else setSelectedTrackerTrainingType(runningMetricsService?.trackerTrainingType)

                // All three listeners are registered here to cover the first bind, because the
                // same assignments in onResume run before the asynchronous connection exists.
                runningMetricsService?.runningMetricsUpdateListener = this@RecordTrainingPagerFragment

                runningMetricsService?.locationUpdateListener = this@RecordTrainingPagerFragment

                runningMetricsService?.locationServiceStatusListener = this@RecordTrainingPagerFragment

                runningMetricsFragment?.runningMetricsService = runningMetricsService

                runningTrackFragment?.runningMetricsService = runningMetricsService

                mBound = true

                // The GPS prompt appears only when some location permission is granted. Without
                // one, requestLocationPermissions drives the flow instead.
                if (ContextCompat.checkSelfPermission(
                        it.service,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        it.service,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    if (runningMetricsService?.isGPSProviderEnabled() != true) {

                        showGPSEnableDialog()

                    }

                }

                // The service's planned training, built from the intent extras copied in
                // bindRunningMetricsService, replaces the fragment's copy, so a restored training
                // keeps its own plan.
                plannedTraining = runningMetricsService?.plannedTraining

                runningMetricsFragment?.plannedTraining = plannedTraining

                synchronizeWithRunningMetricsService()

                // Interval workouts need the second service. Binding is asynchronous, so
                // timerIntervalService is usually still null on the next line, and the delegate is
                // set again inside timerIntervalServiceConnection.
                if (plannedTraining?.interval_timer != null) {

                    bindTimerIntervalService()

                    timerIntervalService?.timerIntervalsServiceDelegate =
                        this@RecordTrainingPagerFragment

                }

            }

        }

    }

    private val timerIntervalServiceConnection = object : ServiceConnection {

        override fun onServiceDisconnected(componentName: ComponentName) {

            mBound1 = false

        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {

            val binder = service as? TimerIntervalService.TimerIntervalBinder

            binder?.let {

                timerIntervalService = it.getService()

                // An existing training in the service means intervals are already running. Only a
                // fresh service is handed the planned training's interval timer.
                if (timerIntervalService?.training == null) {

                    timerIntervalService?.training = plannedTraining?.interval_timer

                }

                timerIntervalService?.plannedTraining = plannedTraining

                timerIntervalService?.timerIntervalsServiceDelegate =
                    this@RecordTrainingPagerFragment

                runningMetricsFragment?.timerIntervalService = timerIntervalService

                runningMetricsFragment?.plannedTraining = plannedTraining

                mBound1 = true

                // Runs after mBound1 is set, so the UI reflects intervals that are already in
                // progress.
                synchronizeWithTimerIntervalService()

            }


        }

    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val requestLocationPermissions: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->

            permissions.entries.forEach {

                Log.d("MY_TAG", "${it.key} = ${it.value}")

            }

            // Counts as denied only when neither coarse nor fine is granted, so approximate
            // location alone is accepted.
            if (permissions[Manifest.permission.ACCESS_COARSE_LOCATION] != true &&
                permissions[Manifest.permission.ACCESS_FINE_LOCATION] != true
            ) {

                Log.d("MY_TAG", "Location Permission denied")

                onLocationPermissionDeny()

            } else {

                Log.d("MY_TAG", "Location Permission granted")

                // On Android 14 and later, onResume does not bind while permission is missing, so
                // the bind happens here after the grant. Older versions have already bound in
                // onResume.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                    bindRunningMetricsService()

                }

                // Skipped when the service has not connected yet. onServiceConnected repeats the
                // GPS check at that point.
                runningMetricsService?.run {

                    if (!isGPSProviderEnabled()) {

                        // While the GPS provider is off, fused updates run only for types that
                        // record a track; other types have them stopped. The provider is then
                        // checked again before prompting.
                        if (selectedTrackerTrainingType?.can_record_track ?: true) {

                            runningMetricsService?.startFusedLocationUpdates()

                        }
                        else runningMetricsService?.stopFusedLocationUpdates()

                        if (!isGPSProviderEnabled()) showGPSEnableDialog()

                    } else onGPSAvailable()

                }

                // The battery check exists from API 23 onward. An app still under battery
                // optimization gets a dialog that links to an explanatory page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    val pm = activity?.getSystemService(Context.POWER_SERVICE) as PowerManager

                    if (!pm.isIgnoringBatteryOptimizations(context?.packageName)) {

                        showBatteryOptimizationsDialog()

                    }

                }

                onLocationPermissionAllow()

            }

        }

    /**
     * On Android 10 and later, a refusal shows a long toast, but only while the fragment is
     * attached so getString can resolve.
     */
    private val requestBackgroundPermissions: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->

            if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isAdded)
                Toast.makeText(
                    context,
                    getString(R.string.gps_background_permission_not_granted),
                    Toast.LENGTH_LONG
                )
                    .show()

        }

    /**
     * Schedules UpdateTimerTask once per second while a training is running or about to run.
     */
    private var timer: Timer? = null

    private var timerTask: UpdateTimerTask? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mainBinding = FragmentRecordTrainingPagerBinding.inflate(inflater, container, false)

        return mainBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        trackerActivity = activity as? TrackerActivity

        // Tied to viewLifecycleOwner at RESUMED, so the menu is added on resume and removed when
        // the view leaves that state, and recreated views do not stack duplicate menus.
        activity?.addMenuProvider(object : MenuProvider {

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                menuInflater.inflate(R.menu.settings_menu, menu)

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                when (menuItem.itemId) {

                    android.R.id.home -> {

                        activity?.run {

                            // Tells the caller whether a training is running so it can reflect an
                            // active tracker after this screen closes.
                            setResult(
                                Activity.RESULT_OK, Intent().putExtra(
                                    "trackerStarted",
                                    runningMetricsService?.trainingStarted ?: false
                                )
                            )

                            finish()

                            overridePendingTransition(
                                R.anim.fade_in,
                                R.anim.slide_out_bottom
                            )

                        }

                    }

                    R.id.crash -> {

                        throw NullPointerException("This is f forced crash")

                    }

                    // Reaches the settings screen through the navigation graph, passing its title
                    // in the bundle.
                    R.id.settings -> {

                        val bundle = Bundle()

                        bundle.putString("title", getString(R.string.settings))

                        findNavController().navigate(
                            R.id.action_recordTrainingPagerFragment_to_tracker_settings,
                            bundle
                        )

                    }

                }

                return true

            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // ------------------ Viewpager2 ------------------
        val recordTrainingPagerAdapter =
            RecordTrainingViewPagerAdapter(childFragmentManager, lifecycle)

        val viewPager: ViewPager2 = mainBinding.recordTrainingViewPager

        viewPager.apply {

            adapter = recordTrainingPagerAdapter

            // Swiping is disabled, so pages change only through setMapPage and setMetricsPage.
            // offscreenPageLimit 1 keeps the hidden page alive, so both fragments exist to receive
            // updates.
            isUserInputEnabled = false

            offscreenPageLimit = 1

        }

        // ViewPager2 attaches its page fragments only after layout. The tags f0 and f1 are looked
        // up as the map page and the metrics page. If layout is still pending, a one-shot layout
        // listener does the lookup and then removes itself.
        mainBinding.recordTrainingViewPager.let { v ->

            if (v.isLaidOut && !v.isLayoutRequested) {

                runningTrackFragment =
                    childFragmentManager.findFragmentByTag("f0") as? RunningTrackFragment

                runningMetricsFragment =
                    childFragmentManager.findFragmentByTag("f1") as? RunningMetricsFragment

            } else {

                v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(
                        view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                        oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {

                        v.removeOnLayoutChangeListener(this)

                        runningTrackFragment =
                            childFragmentManager.findFragmentByTag("f0") as? RunningTrackFragment

                        runningMetricsFragment =
                            childFragmentManager.findFragmentByTag("f1") as? RunningMetricsFragment

                    }

                })

            }

        }

        // ------------------ END Viewpager2 ------------------
        plannedTraining =
            activity?.intent?.extras?.getSerializable("plannedTraining") as? PlannedTraining
        // Reaches the metrics page only if it was already found. Otherwise the service connection
        // assigns the plan later.
        runningMetricsFragment?.plannedTraining = plannedTraining

        mainBinding.btnTogglePage.setOnClickListener {

            togglePages()

        }

        // Logged-in users get the page toggle here. Guests toggle inside the dialog opened by
        // restartTraining, so each path toggles exactly once.
        mainBinding.btnStart.setOnClickListener {

            if (Settings.userToken?.isNotEmpty() == true) togglePages();

            restartTraining();

        }

        onTouchListener = object : OnSwipeTouchListener(requireContext()) {

            override fun onSwipeRight() {

                Log.d("MY_TAG", "onSwipeRight")

                super.onSwipeRight()

            }

            override fun onSwipeLeft() {

                Log.d("MY_TAG", "onSwipeLeft")

                super.onSwipeLeft()

            }

        }

        mainBinding.btnPause.setOnClickListener {

            pauseTraining();

        }

        // Pauses first so the clock and the service stand still while the save popup is open.
        // Closing the popup resumes.
        mainBinding.btnStop.setOnClickListener {

            onPauseTraining();

            showSaveTrainingPopup();

        }

        mainBinding.btnProcessingTrainings.setOnClickListener {

            findNavController().navigate(
                R.id.action_recordTrainingPagerFragment_to_processingTrainingsFragment
            );

        }

        saveTrainingPopupBinding =
            PopupSaveTrackerTrainingBinding.inflate(layoutInflater, null, false)

        saveTrainingPopupBinding.btnDone.setOnClickListener {

            saveTrackerTraining();

        }

        // Setting paused before onResumeTraining moves the service out of saving, so the resume
        // treats it as an ordinary paused training.
        saveTrainingPopupBinding.btnClose.setOnClickListener {

            popupWindow?.dismiss();

            runningMetricsService?.runningTrainingState = RunningTrainingState.paused;

            onResumeTraining();

        }

        // The switches start from the choices stored at the previous save.
        with(saveTrainingPopupBinding) {

            swInMyTrainings.isChecked = Settings.saveTrainingInMy

            swInPublicFeed.isChecked = Settings.saveTrainingInFeed

            swTakeInMyStatistics.isChecked = Settings.takeInMyStatistics

        }

        // A full-screen, non-focusable popup that ignores outside touches, so only its own buttons
        // close it.
        popupWindow =
            PopupWindow(saveTrainingPopupBinding.root, MATCH_PARENT, MATCH_PARENT, false)

        popupWindow?.contentView = saveTrainingPopupBinding.root

        popupWindow?.isOutsideTouchable = false

        popupWindow?.animationStyle = R.style.PopupSideMenu

        // ------------------ Countdown ------------------
        countdownPopupBinding =
            PopupStartTrainingCountdownBinding.inflate(layoutInflater, null, false)

        countdownPopupWindow =
            PopupWindow(countdownPopupBinding.root, MATCH_PARENT, MATCH_PARENT, false)

        countdownPopupWindow?.contentView = countdownPopupBinding.root

        countdownPopupWindow?.isOutsideTouchable = false

        countdownPopupWindow?.animationStyle = R.style.PopupSideMenu

        //------------- Shortcuts ---------------

        context?.run {

            // Registered here and unregistered in onDestroyView, matching the view's lifetime. The
            // action string must match the one checked in TrackerTrainingDidSendReceiver.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                trackerTrainingDidSendReceiver, IntentFilter("tracker_training_did_send")
            );

        }

        fillShortcuts()

        shortcutsAdapter = TrackerTrainingTypeShortcutsAdapter(this)

        shortcutsAdapter?.setShortcuts(shortcuts)

        shortcutsAdapter?.setSelectedTrackerTrainingType(selectedTrackerTrainingType)

        val horizontalDecoration = HorizontalSpaceItemDecoration(
            0,
            0,
            resources.getDimension(R.dimen.default_margin).toInt()
        )

        mainBinding.rvShortcuts.layoutManager = GridLayoutManager(mainBinding.rvShortcuts.context, 6)

        mainBinding.rvShortcuts.addItemDecoration(horizontalDecoration)

        mainBinding.rvShortcuts.adapter = shortcutsAdapter

        // The swipe listener only logs and then defers to OnSwipeTouchListener. The same listener
        // is attached to the stopped-state panel.
        mainBinding.rvShortcuts.setOnTouchListener(onTouchListener)

        //------------- Shortcuts ---------------

        mainBinding.tvSelectedTrackerTrainingType.text = selectedTrackerTrainingType?.name

        mainBinding.llStoppedState.setOnTouchListener(onTouchListener)

        // The plan's type is matched by code against the cached groups, so the selection becomes
        // the full server-side type. No match leaves the current selection unchanged.
        plannedTraining?.let {

            it.type?.let { type ->

                val trainingType =
                    trackerTrainingTypeGroupsResponse?.getTypes()?.firstOrNull { trainingType ->

                        trainingType.code == type.code

                    }

                trainingType?.let { setSelectedTrackerTrainingType(trainingType); }

            }

        }

        // Location permission is requested on each view creation. The service is bound from
        // onResume or from the permission callback.
        beginRequestPermissions()

        getTrackerTrainingTypeGroups()

    }

    /**
     * Map mode switches to metrics. Metrics mode, a null mode (service not yet bound) or any other
     * value switches to the map.
     */
    private fun togglePages() {

        val trackerViewingMode = runningMetricsService?.trackerViewingMode
        when (trackerViewingMode) {

            TrackerViewingMode.map -> setMetricsPage(true)

            else -> setMapPage(true)

        }

    }

    /**
     * The mode is stored in the service, so synchronizeWithRunningMetricsService restores the same
     * page after the fragment is recreated.
     */
    private fun setMapPage(animation: Boolean) {

        runningMetricsService?.trackerViewingMode = TrackerViewingMode.map

        mainBinding.btnTogglePage.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.yellow_color)
        )

        if (animation) {

            // Slides the processing-trainings badge back to zero offset over 250 ms. The page
            // change itself is not animated.
            val btnProcessingTrainingsAnimator = ObjectAnimator
                .ofFloat(
                    mainBinding.flProcessingTrainings,
                    View.TRANSLATION_Y, 0f
                )
                .apply { duration = 250; }

            btnProcessingTrainingsAnimator.start()

            mainBinding.recordTrainingViewPager.setCurrentItem(0, false)

        } else {

            mainBinding.flProcessingTrainings.translationY = 0f

            mainBinding.recordTrainingViewPager.setCurrentItem(0, false)

        }

    }

    private fun setMetricsPage(animation: Boolean) {

        runningMetricsService?.trackerViewingMode = TrackerViewingMode.metrics

        // A pixel size read from a dimension resource and used directly as the badge's translation
        // on the metrics page.
        val valueDp =
            resources.getDimensionPixelSize(R.dimen.processing_trainings_button_translation_y)

        mainBinding.btnTogglePage.setBackgroundColor(Color.WHITE)

        if (animation) {

            val btnProcessingTrainingsAnimator = ObjectAnimator
                .ofFloat(
                    mainBinding.flProcessingTrainings,
                    View.TRANSLATION_Y, valueDp.toFloat()
                )
                .apply { duration = 250; }

            btnProcessingTrainingsAnimator.start()

            mainBinding.recordTrainingViewPager.setCurrentItem(1, false)

        } else {

            mainBinding.flProcessingTrainings.translationY = valueDp.toFloat()

            mainBinding.recordTrainingViewPager.setCurrentItem(1, false)

        }

    }

    /**
     * Refreshes the views from the service's state. Repeated calls give the same result, so it is
     * run after each bind, state change and resume.
     */
    private fun synchronizeWithRunningMetricsService() {

        activity?.runOnUiThread {

            // Refreshes the clock once right away so it is correct before the one-second timer's
            // first tick.
            when {
                runningMetricsService?.trainingStarted == true -> {

                    updateTimerTexts();

                }

                runningMetricsService?.runningTrainingState == RunningTrainingState.saving -> {

                    updateTimerTexts()

                }

            }

            when (runningMetricsService?.runningTrainingState) {

                RunningTrainingState.running -> {

                    mainBinding.llStoppedState.visibility = GONE

                    mainBinding.llRunningState.visibility = VISIBLE

                    mainBinding.btnPause.text = getString(R.string.pause)

                    startTimer()

                }

                // Paused and auto-paused both show the running controls with Continue. The timer
                // is not started, so the clock stays frozen.
                RunningTrainingState.paused, RunningTrainingState.autoPaused -> {

                    mainBinding.llStoppedState.visibility = GONE

                    mainBinding.llRunningState.visibility = VISIBLE

                    mainBinding.btnPause.text = getString(R.string.continue_)

                }

                // A training left in saving, for example after leaving the screen with the popup
                // open, reopens the popup.
                RunningTrainingState.saving -> {

                    showSaveTrainingPopup()

                }

                else -> {}

            }

            runningMetricsFragment?.synchronizeWithRunningMetricsService()

            runningTrackFragment?.synchronizeWithRunningMetricsService()

            when (runningMetricsService?.trackerViewingMode) {

                TrackerViewingMode.metrics -> setMetricsPage(false)

                TrackerViewingMode.map -> setMapPage(false)

                else -> {}

            }

        }

    }

    /**
     * Forces one progress redraw without animation when intervals are already running.
     */
    private fun synchronizeWithTimerIntervalService() {

        if (timerIntervalService?.trainingStarted == true) {

            intervalProgressDidUpdate(false)

        }

        runningMetricsFragment?.synchronizeWithTimerIntervalService()

    }

    override fun onPause() {

        super.onPause()

        // Leaving during the countdown skips it. With startTrainingDelay at 0, updateCountdownText
        // decrements to -1 and takes its finishing branch, which closes the popup and starts or
        // resumes the training.
        if (countdownPopupWindow?.isShowing == true) {

            startTrainingDelay = 0

            updateCountdownText()

        }

        // Identity checks clear a listener only while this fragment still owns it, leaving any
        // listener set by another object in place.
        if (runningMetricsService?.runningMetricsUpdateListener === this) {

            runningMetricsService?.runningMetricsUpdateListener = null

        }

        if (runningMetricsService?.locationUpdateListener === this) {

            runningMetricsService?.locationUpdateListener = null

        }

        if (runningMetricsService?.locationServiceStatusListener === this) {

            runningMetricsService?.locationServiceStatusListener = null

        }

        // Together with the binding in onResume, this means service callbacks reach the fragment
        // only while it is resumed.
        unbindAndStopService()

        stopTimer()

    }

    override fun onResume() {

        super.onResume()

        // Re-finds the pages on each resume, because they can be recreated while the fragment is
        // stopped, then reapplies the selected type's layout.
        mainBinding.recordTrainingViewPager.let { v ->

            if (v.isLaidOut && !v.isLayoutRequested) {

                runningTrackFragment =
                    childFragmentManager.findFragmentByTag("f0") as? RunningTrackFragment

                runningMetricsFragment =
                    childFragmentManager.findFragmentByTag("f1") as? RunningMetricsFragment

                runningMetricsFragment?.setupLayout(selectedTrackerTrainingType)

                runningTrackFragment?.setupLayout(selectedTrackerTrainingType)

            } else {

                v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(
                        view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                        oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {

                        v.removeOnLayoutChangeListener(this)

                        runningTrackFragment =
                            childFragmentManager.findFragmentByTag("f0") as? RunningTrackFragment

                        runningMetricsFragment =
                            childFragmentManager.findFragmentByTag("f1") as? RunningMetricsFragment

                        runningMetricsFragment?.setupLayout(selectedTrackerTrainingType)

                        runningTrackFragment?.setupLayout(selectedTrackerTrainingType)

                    }

                })

            }

        }

        // Without location permission, the service is still bound below Android 14, while on
        // Android 14 and later the start button is disabled instead.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) !=
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            onLocationPermissionDeny()

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                bindRunningMetricsService()

            } else {

                mainBinding.btnStart.isEnabled = false

            }

        } else {

            onLocationPermissionAllow()

            bindRunningMetricsService()

        }

        // These do nothing on the first resume because the service has not connected yet. They
        // matter when resuming with a service that is still in memory.
        runningMetricsService?.runningMetricsUpdateListener = this

        runningMetricsService?.locationUpdateListener = this

        runningMetricsService?.locationServiceStatusListener = this

        // Each resume restarts the countdown from the configured value.
        startTrainingDelay = Settings.startTrainingDelay

        synchronizeWithRunningMetricsService()

        getSavedTrainings()

    }

    override fun onDestroyView() {

        super.onDestroyView()

        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(trackerTrainingDidSendReceiver);
        }

        if (runningMetricsService?.runningMetricsUpdateListener === this) {

            runningMetricsService?.runningMetricsUpdateListener = null

        }

        if (runningMetricsService?.locationUpdateListener === this) {

            runningMetricsService?.locationUpdateListener = null

        }

        if (runningMetricsService?.locationServiceStatusListener === this) {

            runningMetricsService?.locationServiceStatusListener = null

        }

    }

    /**
     * Starts and binds the service, so it stays alive after unbindAndStopService unbinds, until it
     * is stopped explicitly. Activity extras, including the planned training, are forwarded to it.
     */
    private fun bindRunningMetricsService() {

        val i = Intent(context, RunningMetricsService::class.java)

        activity?.intent?.extras?.let { i.putExtras(it) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // From Android 8 it is started as a foreground service, with the start posted to the
            // main looper rather than run inline.
            Handler(Looper.getMainLooper()).post {

                context?.run { startForegroundService(i); }

            }

        } else {

            context?.startService(i)

        }

        context?.run { bindService(i, runningMetricsServiceConnection, Context.BIND_AUTO_CREATE); }

    }

    /**
     * Uses the same start-and-bind pattern as bindRunningMetricsService, for the interval timer.
     */
    private fun bindTimerIntervalService() {

        val i = Intent(context, TimerIntervalService::class.java)

        activity?.intent?.extras?.let { i.putExtras(it) }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Handler(Looper.getMainLooper()).post {

                context?.run { startForegroundService(i); }

            }

        } else {

            context?.startService(i)

        }

        context?.run { bindService(i, timerIntervalServiceConnection, Context.BIND_AUTO_CREATE); }

    }

    /**
     * Asks for confirmation before stopTraining. The positive button posts the stop to the UI
     * thread.
     */
    private fun showStopDialog() {

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.stop_training_question))
            .setPositiveButton(R.string.yes) { _, _ ->

                activity?.runOnUiThread {

                    stopTraining()

                }

            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .show()

    }

    /**
     * Called from onPause. Unbinds whatever is bound and stops a service only when it reports no
     * started training.
     */
    fun unbindAndStopService() {

        if (runningMetricsService?.plannedTraining?.interval_timer != null) {

            if (mBound1) {

                context?.unbindService(timerIntervalServiceConnection)

                mBound1 = false

            }

            // The comparisons with false mean a null service never counts as not started. The
            // timer service is stopped only when both services report false.
            if (timerIntervalService?.trainingStarted == false &&
                runningMetricsService?.trainingStarted == false
            ) {

                context?.run { stopService(Intent(this, TimerIntervalService::class.java)); }

            }

        }

        if (mBound) {

            context?.unbindService(runningMetricsServiceConnection)

            mBound = false

        }

        // The metrics service also stays alive while a save is in progress, so saving can finish
        // after the screen pauses.
        if (runningMetricsService?.trainingStarted == false &&
            runningMetricsService?.runningTrainingState != RunningTrainingState.saving
        ) {

            context?.run { stopService(Intent(this, RunningMetricsService::class.java)); }

        }

    }

    // ------------------ Start / Pause ------------------

    private fun startTraining() {

        // With a countdown configured, the service moves to prepareRunning and refreshes its
        // notification before the countdown popup opens. onStartTraining runs when the countdown
        // ends.
        if (startTrainingDelay > 0) {

            runningMetricsService?.run {

                runningTrainingState = RunningTrainingState.prepareRunning

                notifyTrainingNotification()

            }

            showCountdownWindow()

        } else onStartTraining()

    }

    /**
     * Turns the status bar to the countdown colour until the countdown ends. The first number
     * appears at three times normal size and shrinks to normal, and the first tick comes one
     * second later.
     */
    private fun showCountdownWindow() {

        activity?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), R.color.yellow_color)

        activity?.runOnUiThread {

            with(countdownPopupBinding) {

                tvCountdown.text = startTrainingDelay.toString()

                tvCountdown.scaleX = 3f

                tvCountdown.scaleY = 3f

            }

            countdownPopupWindow?.showAtLocation(mainBinding.container, Gravity.BOTTOM, 0, 0)

            animateCountdownTextIdentity()

        }

        startCountdownTimer()

    }

    private fun onStartTraining() {

        // Stored so the next tracker opening preselects this type, as the field initializer reads
        // it first.
        Settings.trackerTrainingType = selectedTrackerTrainingType

        // Avoids restarting a service that is already recording, for example when a countdown ends
        // after a resume.
        if (runningMetricsService?.trainingStarted != true) {

            runningMetricsService?.startTraining()

        }

        // The clock also starts in prepareRunning, since the service may not have advanced its
        // state yet.
        when (runningMetricsService?.runningTrainingState) {

            RunningTrainingState.running, RunningTrainingState.prepareRunning -> {

                mainBinding.btnPause.text = getString(R.string.pause)

                startTimer()

            }

            else -> {}

        }

        runningMetricsFragment?.synchronizeWithRunningMetricsService()

        runningMetricsFragment?.updateUI()

        runningTrackFragment?.synchronizeWithRunningMetricsService()

        runningTrackFragment?.updateUI()

        activity?.runOnUiThread {

            mainBinding.llStoppedState.visibility = GONE

            mainBinding.llRunningState.visibility = VISIBLE

        }

    }

    private fun onPauseTraining() {

        stopTimer()

        runningMetricsService?.pauseTraining()

        mainBinding.btnPause.text = getString(R.string.continue_)

    }

    /**
     * Resuming reuses the service's startTraining call.
     */
    private fun onResumeTraining() {

        runningMetricsService?.startTraining()

        mainBinding.btnPause.text = getString(R.string.pause)

        startTimer()

    }

    /**
     * Clears the previous track first. Guests are warned but can still record, or go to login
     * instead.
     */
    private fun restartTraining() {

        runningTrackFragment?.removeTrackFromMap()

        if (Settings.userToken?.isNotEmpty() == true) {

            startTraining()

        } else {

            showRecordTrainingDialog()

        }

    }

    private fun stopTraining() {

        runningMetricsService?.stopTraining()

        runningMetricsFragment?.updateUI()

        runningTrackFragment?.updateUI()

        stopTimer()

        // Pushes a final interval progress redraw when the plan has an interval timer.
        if (runningMetricsService?.plannedTraining?.interval_timer != null) {

            intervalProgressDidUpdate(false)

        }

        activity?.runOnUiThread {

            mainBinding.llStoppedState.visibility = VISIBLE

            mainBinding.llRunningState.visibility = GONE

        }

    }

    /**
     * A running training is paused. A paused or auto-paused one resumes after a countdown when
     * startTrainingDelay is above 0, and immediately otherwise.
     */
    private fun pauseTraining() {

        if (runningMetricsService?.runningTrainingState === RunningTrainingState.running) {

            onPauseTraining()

        } else {

            if (startTrainingDelay > 0) showCountdownWindow() else onResumeTraining()

        }

        // Refreshes the actual pace right away, since pausing and resuming change it.
        didGetNewActualTempo()

    }

    /**
     * Service callbacks. didStart and didStop keep the local clock in step with the service.
     */
    override fun didStart() {

        startTimer()

        runningMetricsFragment?.updateUI()

        runningTrackFragment?.updateUI()

    }

    override fun didStop() {

        stopTimer()

        runningMetricsFragment?.updateUI()

        runningTrackFragment?.updateUI()

    }

    override fun didGetNewSteps() {

        runningMetricsFragment?.didGetNewSteps()

    }

    override fun didGetNewLocation() {

        runningMetricsFragment?.updateDistanceText()

        runningTrackFragment?.updateDistanceText()

    }

    override fun didGetNewTempo() {

        runningMetricsFragment?.updatePaceSpeedText()

        runningTrackFragment?.updatePaceSpeedText()

    }

    override fun didGetNewActualTempo() {

        runningMetricsFragment?.updateActualPaceSpeedText()

        runningTrackFragment?.updateActualPaceSpeedText()

    }

    override fun didChangeState() {

        synchronizeWithRunningMetricsService()

    }


    /**
     * The same coarse-and-fine request is launched in both branches, so it runs on every call at
     * any API level.
     */
    private fun beginRequestPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_DENIED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {

            requestPermissions()

        } else {

            requestPermissions()

        }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestPermissions() {

        // Asks for coarse and fine together, so the user may grant approximate location only. The
        // callback accepts either one.
        requestLocationPermissions.launch(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )

    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestBackgroundLocationPermission() {

        // Requests background location on its own and only when it is not yet granted. A refusal
        // shows a toast.
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {

            requestBackgroundPermissions.launch(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )

        }

    }

    /**
     * Explains background location in a dialog first. Accepting launches the location request, and
     * denying goes through onLocationPermissionDeny.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun requestPermissions29() {

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.background_location_permission_title)
            .setMessage(R.string.background_location_permission_message)
            .setPositiveButton(R.string.accept) { _, _ -> requestPermissions() }
            .setNegativeButton(R.string.deny) { _, _ -> onLocationPermissionDeny() }
            .create().show()

    }

    /**
     * On Android 14 and later recording cannot start without location, while older versions keep
     * start enabled. Both pages are told so they can update.
     */
    private fun onLocationPermissionDeny() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

            mainBinding.btnStart.isEnabled = false

        }

        runningMetricsFragment?.onLocationPermissionDeny()

        runningTrackFragment?.setMyLocationEnabled()

    }

    private fun onLocationPermissionAllow() {

        mainBinding.btnStart.isEnabled = true

        runningMetricsFragment?.onLocationPermissionAllow()

        runningTrackFragment?.setMyLocationEnabled()

    }

    /**
     * Satellite count and accuracy are not shown on this screen.
     */
    override fun GPSStatusChanged(activeSatellites: Int) {}

    override fun lastLocationAccuracyChanged(accuracy: Float) {}

    /**
     * Forwarded so the metrics page can show the GPS status.
     */
    override fun GPSEnabledChanged(enabled: Boolean) {

        if (enabled) onGPSAvailable() else onGPSUnavailable()

    }

    private fun onGPSUnavailable() {

        runningMetricsFragment?.onGPSUnavailable()

    }

    private fun onGPSAvailable() {

        runningMetricsFragment?.onGPSAvailable()

    }

    /**
     * Both the recorded-metric and raw-location overloads go only to the map page.
     */
    override fun didGetNewLocation(metric: RunningTrainingMetric) {

        runningTrackFragment?.didGetNewLocation(metric);

    }

    override fun didGetNewLocation(location: Location) {

        runningTrackFragment?.didGetNewLocation(location);

    }

    /**
     * OK toggles the page and then starts, matching what btnStart does for logged-in users.
     */
    private fun showRecordTrainingDialog() {

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.pay_attention)
            .setMessage(R.string.record_training_message)
            .setPositiveButton("OK") { _, _ ->

                togglePages()

                startTraining()

            }
            .setNegativeButton(getString(R.string.login_title)) { _, _ ->

                findNavController().navigate(R.id.action_recordTrainingPagerFragment_to_login_main)

            }
            .create().show()

    }

    /**
     * Setting saving in the service lets synchronizeWithRunningMetricsService reopen the popup and
     * keeps unbindAndStopService from stopping the service.
     */
    private fun showSaveTrainingPopup() {

        runningMetricsService?.runningTrainingState = RunningTrainingState.saving

        popupWindow?.showAtLocation(mainBinding.container, Gravity.BOTTOM, 0, 0)

    }

    /**
     * Closes the popup, then hands the three switch values to updateSaveTrainingPopup, which does
     * the save.
     */
    private fun saveTrackerTraining() {

        popupWindow?.dismiss()

        with(saveTrainingPopupBinding) {

            updateSaveTrainingPopup(
                swInMyTrainings.isChecked,
                swInPublicFeed.isChecked,
                swTakeInMyStatistics.isChecked
            )

        }

    }

    private fun updateSaveTrainingPopup(
        isInMyTrainings: Boolean,
        isInPublicFeed: Boolean,
        isTakeInMyStatistics: Boolean
    ) {

        // Stored as the defaults for next time. Only the public and statistics flags are written
        // onto the training itself.
        Settings.saveTrainingInMy = isInMyTrainings

        Settings.saveTrainingInFeed = isInPublicFeed

        Settings.takeInMyStatistics = isTakeInMyStatistics

        runningMetricsService?.runningTrainingState = RunningTrainingState.saving

        runningMetricsService?.trackerTraining?.let {

            it.isPublic = isInPublicFeed

            it.inStatistics = isTakeInMyStatistics

            // The database write runs in a coroutine. invokeOnCompletion fires when it ends,
            // whether it completed or failed, and moves to the UI thread.
            GlobalScope.launch {

                db.trackerTrainingDao.update(it)

                // Once a training recorded for a planned training is saved, that plan's training
                // rows are deleted.
                it.planned_training_id?.let { planned_training_id ->

                    db.plannedTrainingDao.deleteTrainings(planned_training_id.toLong())

                }

            }.invokeOnCompletion {

                activity?.runOnUiThread {

                    stopTraining()

                    val token = Settings.userToken

                    // Logged in and online, the training is uploaded and showProgressDialog waits.
                    // Otherwise it stays local and is counted on the processing badge.
                    if (token?.isNotEmpty() == true && API.Factory.isInternetAvailable(
                            requireContext()
                        )
                    ) {

                        // upload training metric to server
                        SimpleRunApplication.instance.uploadSavedTrainingsToServer()

                        showProgressDialog()

                    } else {

                        trainingDidSkipSave()

                    }

                }

            }

        }

    }

    /**
     * Resets for the next training: clears the track, returns to the map when on metrics,
     * refreshes the badge and marks the service stopped.
     */
    private fun trainingDidSkipSave() {

        runningTrackFragment?.removeTrackFromMap()

        if (runningMetricsService?.trackerViewingMode === TrackerViewingMode.metrics) {

            activity?.runOnUiThread {

                togglePages()

            }

        }

        getSavedTrainings()

        runningMetricsService?.runningTrainingState = RunningTrainingState.stopped

    }

    // ------------------ Timer ------------------

    private fun startTimer() {

        // Reuses an existing timer, and schedules a task only when none is pending, so repeated
        // calls do not add extra ticks. The first tick fires at once.
        if (timer == null) {

            timer = Timer()

        }

        if (timerTask == null) {

            timerTask = UpdateTimerTask()

            timer?.schedule(
                timerTask,
                0,
                1000 /*Every 1000 miliseconds, same as 1 seconds*/
            )

        }

        // Refreshes every metric text immediately instead of waiting for service callbacks.
        didGetNewSteps()

        didGetNewLocation()

        didGetNewTempo()

        didGetNewActualTempo()

    }

    /**
     * A cancelled Timer cannot be scheduled again, so both objects are dropped and startTimer
     * builds new ones.
     */
    private fun stopTimer() {

        timerTask?.cancel()

        timerTask = null

        timer?.cancel()

        timer?.purge()

        timer = null

    }

    private fun startCountdownTimer() {

        if (countdownTimer == null) {

            countdownTimer = Timer()

        }

        if (countdownTimerTask == null) {

            countdownTimerTask = CountdownTimerTask()

            // The first tick waits 1000 ms because the starting number is already on screen.
            countdownTimer?.schedule(
                countdownTimerTask,
                1000,
                1000 /*Every 1000 miliseconds, same as 1 seconds*/
            )

        }

    }

    private fun stopCountdownTimer() {

        countdownTimerTask?.cancel()

        countdownTimerTask = null

        countdownTimer?.cancel()

        countdownTimer?.purge()

        countdownTimer = null

    }

    /**
     * Runs every second on the Timer thread. While paused or auto-paused, the reference time is
     * the current segment's timestamp, so the clock holds still. Otherwise, or with no segment, it
     * is now.
     */
    private fun updateTimerTexts() {

        var date = Date()

        if (runningMetricsService?.runningTrainingState?.let {
                it === RunningTrainingState.paused ||
                        it === RunningTrainingState.autoPaused
            } == true) {

            date = Date(runningMetricsService?.runningSegment?.timestamp ?: Date().time)

        }

        runningMetricsFragment?.updateTimerText(date)

        runningTrackFragment?.updateTimerText(date)

    }

    /**
     * Called once a second from CountdownTimerTask off the UI thread. The counter is decremented
     * there and the view work is posted. With a delay of 3, the popup shows 3, ticks show 2 and 1,
     * at 0 the number shrinks away, and at -1 the popup closes and the training starts, about four
     * seconds after the tap.
     */
    private fun updateCountdownText() {

        startTrainingDelay--

        activity?.runOnUiThread {

            when {

                startTrainingDelay > 0 -> {

                    with(countdownPopupBinding) {

                        tvCountdown.text = startTrainingDelay.toString()

                        tvCountdown.scaleX = 3f

                        tvCountdown.scaleY = 3f

                    }

                    animateCountdownTextIdentity()

                }

                startTrainingDelay == 0 -> {

                    with(countdownPopupBinding) {

                        tvCountdown.scaleX = 1f

                        tvCountdown.scaleY = 1f

                    }

                    animateCountdownTextDisappear()

                }

                else -> {

                    stopCountdownTimer()

                    activity?.window?.statusBarColor =
                        ContextCompat.getColor(requireContext(), R.color.background_color)

                    activity?.runOnUiThread {

                        countdownPopupWindow?.dismiss()

                    }

                    // Restored so the next pause and continue gets the full countdown again.
                    startTrainingDelay = Settings.startTrainingDelay

                    // Stopped or prepareRunning means a fresh start. Any other state, such as
                    // paused, is treated as a resume.
                    if (runningMetricsService?.runningTrainingState === RunningTrainingState.stopped ||
                        runningMetricsService?.runningTrainingState === RunningTrainingState.prepareRunning
                    ) {

                        onStartTraining()

                    } else {

                        onResumeTraining()

                    }

                }

            }

        }

    }

    /**
     * The update listener maps the animated value from 0 to 1 onto a scale from 1 to 0. For
     * example, a value of 0.25 gives a scale of 0.75.
     */
    private fun animateCountdownTextDisappear() {

        with(countdownPopupBinding.tvCountdown) {

            animate()
                .setDuration(500)
                .scaleX(0f)
                .scaleY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setUpdateListener { animator ->

                    val value = animator.animatedValue as Float

                    scaleX = 1 - value

                    scaleY = 1 - value

                }
                .start()

        }

    }

    /**
     * Fades in from transparent while shrinking from the threefold scale set by the caller to
     * normal size, over 500 ms.
     */
    private fun animateCountdownTextIdentity() {

        with(countdownPopupBinding.tvCountdown) {

            alpha = 0f

            animate().setDuration(500).scaleX(1f).scaleY(1f).alpha(1f)
                .setInterpolator(AccelerateDecelerateInterpolator()).start()

        }

    }

    /**
     * Settings opens the system location settings. Cancel tells the metrics page that GPS is
     * unavailable.
     */
    private fun showGPSEnableDialog() {

        // notify user

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.gps_unavailable_question))
            .setPositiveButton(R.string.settings) { _, _ ->

                startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));

            }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onGPSUnavailable() }
            .show();

    }

    /**
     * Gives the upload 5 seconds. If tracker_training_did_send arrived meanwhile, the activity
     * finishes with trainingAdded, trainingDidSend and the current date as its result. Otherwise a
     * saved-message banner appears and trainingDidSkipSave resets the tracker.
     */
    private fun showProgressDialog() {

        progressDialog?.show()

        Handler(Looper.getMainLooper()).postDelayed({

            activity?.runOnUiThread {

                progressDialog?.dismiss()

                runningTrackFragment?.removeTrackFromMap()

                if (trainingDidSend) {

                    // upload training metric to server
                    SimpleRunApplication.instance.uploadSavedTrainingsWithErrorToServer()

                    activity?.run {

                        val returnIntent = Intent()

                        returnIntent.putExtra("trainingAdded", true)

                        returnIntent.putExtra("trainingDidSend", trainingDidSend)

                        returnIntent.putExtra("date", Date())

                        setResult(Activity.RESULT_OK, returnIntent)

                    }

                    activity?.run {

                        finish()

                        overridePendingTransition(
                            R.anim.fade_in,
                            R.anim.slide_out_bottom
                        )

                    }

                } else {

                    (activity as? TrackerActivity)?.showMainBanner(
                        getString(R.string.training_saved_message),
                        Gravity.TOP
                    );

                    trainingDidSkipSave()

                }

            }

            // Runs after the UI block is posted and marks the service stopped in both branches.
            runningMetricsService?.runningTrainingState = RunningTrainingState.stopped

        }, 5000)

    }

    /**
     * Both task classes run on their Timer's background thread, not the UI thread.
     */
    inner class UpdateTimerTask : TimerTask() {

        override fun run() {

            updateTimerTexts()

        }

    }

    inner class CountdownTimerTask : TimerTask() {

        override fun run() {

            updateCountdownText()

        }

    }

    // ------------------ Interval timer ------------------
    override fun timerWillStart() {}

    /**
     * Each interval callback only asks the metrics page to re-read the timer service.
     */
    override fun timerDidStart() {

        runningMetricsFragment?.synchronizeWithTimerIntervalService()

    }

    override fun timerDidPause() {

        runningMetricsFragment?.synchronizeWithTimerIntervalService()

    }

    override fun intervalProgressDidUpdate(animate: Boolean) {

        runningMetricsFragment?.synchronizeWithTimerIntervalService()

        runningMetricsFragment?.setTimerIntervalProgress(animate)

    }

    override fun timerWillStop() {}

    override fun timerDidStop() {

        runningMetricsFragment?.synchronizeWithTimerIntervalService()

    }

    private val trackerTrainingDidSendReceiver = TrackerTrainingDidSendReceiver()

    /**
     * Marks the upload as done and refreshes the badge. Other actions are ignored.
     */
    inner class TrackerTrainingDidSendReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.action) {

                "tracker_training_did_send" -> {

                    trainingDidSend = true

                    getSavedTrainings()

                }

            }

        }

    }

    /**
     * Loads saved trainings off the main thread and shows their count on the badge, so two rows
     * show a visible badge reading 2. The completion handler also runs if the query fails, and
     * then the list stays empty and the badge hides.
     */
    private fun getSavedTrainings() {

        var savedTrainings: List<TrackerTraining> = emptyList()

        GlobalScope.launch {

            savedTrainings = db.trackerTrainingDao.getTrackerTrainings()

        }.invokeOnCompletion {

            activity?.runOnUiThread {

                if (savedTrainings.isNotEmpty()) {

                    mainBinding.flProcessingTrainings.visibility = VISIBLE

                    mainBinding.tvBadge.text = savedTrainings.size.toString()

                } else {

                    mainBinding.flProcessingTrainings.visibility = GONE

                }

            }

        }

    }

    private fun showBatteryOptimizationsDialog() {

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.battery_optimization_title)
            .setMessage(getString(R.string.battery_optimization_message))
            .setPositiveButton(R.string.learn_more) { _, _ ->

                val bundle = Bundle()
                // The help page URL is the Settings domain followed by the battery path. The web
                // view is asked to clear cookies and not to reload on resume.
                bundle.putString("url", Settings.domain + Settings.batteryOptimizationUrl)
                bundle.putString("title", "")
                bundle.putBoolean("clearCookies", true)
                bundle.putBoolean("reloadOnResume", false)

                findNavController().navigate(
                    R.id.action_recordTrainingPagerFragment_to_webViewFragment,
                    bundle
                )

            }
            .setNegativeButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()

    }

    /**
     * A shortcut tap and a list pick both go through setSelectedTrackerTrainingType. A list pick
     * also refills the shortcuts, so it appears in the last slot when missing.
     */
    override fun onTrackerTrainingTypeShortcutClick(shortcut: TrackerTrainingType) {

        setSelectedTrackerTrainingType(shortcut)

    }

    override fun onMoreShortcutClick() {

        trackerActivity?.showTrackerTrainingTypeGroupsBottomSheet()

    }

    override fun onTrackerTrainingTypeClick(type: TrackerTrainingType) {

        setSelectedTrackerTrainingType(type)

        fillShortcuts()

    }

    /**
     * Refreshes the groups from the server. A failure is only logged, and the cached groups stay
     * in use.
     */
    private fun getTrackerTrainingTypeGroups() {

        apiServiceV2?.getTrackerTrainingTypeGroups()?.enqueue(
            object : Callback<TrackerTrainingTypeGroupsResponse?> {

                override fun onFailure(call: Call<TrackerTrainingTypeGroupsResponse?>, t: Throwable) {

                    Log.d("MY_TAG", t.message ?: t.toString())

                }

                override fun onResponse(
                    call: Call<TrackerTrainingTypeGroupsResponse?>,
                    response: Response<TrackerTrainingTypeGroupsResponse?>
                ) {

                    response.body()?.shortcuts

                    setTrackerTrainingTypeGroupsResponse(response.body())

                    val trainingTypeGroups = Settings.trackerTrainingTypeGroups

                    // This local shadows the field. The qualified this@ references below refer to
                    // the field.
                    val selectedTrackerTrainingType =
                        response.body()?.groups?.firstOrNull()?.types?.firstOrNull()

                    // Settings entries are filled from the current selection only when empty. When
                    // nothing is selected yet, as on a first launch, the first type of the first
                    // group becomes the selection.
                    if (Settings.selectedTrackerTrainingType == null)
                        Settings.selectedTrackerTrainingType = this@RecordTrainingPagerFragment.selectedTrackerTrainingType

                    if (Settings.trackerTrainingType == null)
                        Settings.trackerTrainingType = this@RecordTrainingPagerFragment.selectedTrackerTrainingType

                    if (this@RecordTrainingPagerFragment.selectedTrackerTrainingType == null)

                        setSelectedTrackerTrainingType(selectedTrackerTrainingType)

                }

            }
        )

    }

    /**
     * Five placeholder slots that fillShortcuts overwrites by index.
     */
    private fun initShortcuts() {

        shortcuts = arrayListOf(
            TrackerTrainingType(),
            TrackerTrainingType(),
            TrackerTrainingType(),
            TrackerTrainingType(),
            TrackerTrainingType()
        )

    }

    private fun fillShortcuts() {

        initShortcuts()

        // If the server sends A, B and C, the slots become A, B, C, placeholder, placeholder. More
        // than five are cut to the first five.
        trackerTrainingTypeGroupsResponse?.shortcuts?.let { array ->

            array.take(5).forEachIndexed { i, type ->

                shortcuts[i] = type

            }

        }

        replaceLastShortcutIfNeeded()

        shortcutsAdapter?.setShortcuts(shortcuts)

    }

    /**
     * Given slots A, B, C, placeholder, placeholder and a selection D, D replaces the fifth slot,
     * giving A, B, C, placeholder, D. If the selection is already present or null, the list is
     * unchanged.
     */
    private fun replaceLastShortcutIfNeeded() {

        val containsShortcut = shortcuts.any { shortcut ->

            shortcut.code == selectedTrackerTrainingType?.code

        }

        if (containsShortcut) return

        selectedTrackerTrainingType?.let {

            shortcuts[shortcuts.size - 1] = it

        }

    }

}
