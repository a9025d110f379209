/*
 * Hosts the app's five-tab bottom navigation, where each tab has its own navigation graph, and
 * routes what arrives from outside into those tabs: launch intents, shortcuts, deep links, push
 * payloads and results from the tracker screen. Cross-tab jumps follow a fixed pattern. The code
 * selects the tab, waits 250 ms, pops to the tab's root, then waits another 500 ms before it
 * checks the destination and navigates. The profile is refetched on each resume and on a local
 * broadcast, which keeps the badges and the active-program view current. Two bottom sheets share
 * one dimming view.
 */
package com.talrenor.app.activities.v3

import agency.tango.android.avatarview.views.AvatarView
import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.SimpleRunActivity
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.adapters.v3.TrackerTrainingTypeGroupsAdapter
import com.talrenor.app.adapters.v3.TrackerTrainingTypesAdapter
import com.talrenor.app.analytics.CalcDistancePaceLogger
import com.talrenor.app.analytics.CalcSneakersSizesLogger
import com.talrenor.app.analytics.CommunityLogger
import com.talrenor.app.analytics.InstrumentsLogger
import com.talrenor.app.analytics.IntervalTimerLogger
import com.talrenor.app.analytics.MetronomeLogger
import com.talrenor.app.analytics.MyDayLogger
import com.talrenor.app.analytics.OnlineRaceLogger
import com.talrenor.app.analytics.OpenFromSection
import com.talrenor.app.analytics.ProfileLogger
import com.talrenor.app.analytics.PulseZonesLogger
import com.talrenor.app.analytics.RacesCalendarLogger
import com.talrenor.app.analytics.TrackerLogger
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.common.Settings
import com.talrenor.app.common.parseErrorResponse
import com.talrenor.app.databinding.ActivityMainTabBinding
import com.talrenor.app.databinding.PopupBannerViewBinding
import com.talrenor.app.databinding.PopupSaveTrackerTrainingBinding
import com.talrenor.app.extensions.setupWithNavController
import com.talrenor.app.fragments.CalcDistanceFragment
import com.talrenor.app.fragments.CalcSneakersSizeFragment
import com.talrenor.app.fragments.CalcTempFragment
import com.talrenor.app.fragments.IntervalTimersFragment
import com.talrenor.app.fragments.MetronomeFragment
import com.talrenor.app.fragments.PulseZoneFragment
import com.talrenor.app.fragments.PulseZoneHeartrateFragment
import com.talrenor.app.fragments.RacesCalendarFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.fragments.WebViewFragment
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.fragments.simplaplus.SimplaPlusFragment
import com.talrenor.app.fragments.tracker.TrackerConnectionsFragment
import com.talrenor.app.fragments.v3.EventFragment
import com.talrenor.app.fragments.v3.MyDayEventsFragment
import com.talrenor.app.network.API
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.EventDetailsResponse
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.PlannedTrainingResponse
import com.talrenor.app.network.TimerTrainingResponse
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.network.TrackerTrainingTypesResponse
import com.talrenor.app.network.EducationArticleResponse
import com.talrenor.app.objects.DonationSheetState
import com.talrenor.app.objects.HelloScreen
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.PasscodeScreen
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.User
import com.talrenor.app.objects.events.EducationArticle
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.tracker.TrackPoint
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.services.RunningMetricsService
import com.talrenor.app.services.TimerIntervalService
import com.squareup.picasso.Picasso
import java.io.Serializable
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the analytics contract through logFragment and openFromSection, and both of them
 * decide by the selected bottom-navigation item.
 */
class MainTabActivity : SimpleRunActivity(), SimpleRunAnalyticsActivity {

    companion object {
        /**
         * Intent extra read by getNumberOfEventsTodayAndSelectTab. A positive count opens My Day,
         * and anything else opens Community, including a missing extra, which is read as 0.
         */
        const val NUMBER_OF_EVENTS_TODAY = "number_of_events_today"
        const val USER_UPDATE_RESULT_LISTENER = "mainTabUserUpdateResultKey"
    }

    /**
     * Every DAO call in this class runs inside GlobalScope.launch and never on the main thread.
     */
    private val db = SimpleRunApplication.database

    private lateinit var mainBinding: ActivityMainTabBinding

    /**
     * A cached copy of the stored user. showUserActiveProgramButton reloads it from Settings, and
     * getMyProfile replaces it with each fresh profile.
     */
    private var user: User? = Settings.user

    /**
     * Set from the review-mode response header in getMyProfile. It stays 0 until a response
     * carries that header.
     */
    var reviewMode: Int = 0

    /**
     * Filled in by runningMetricsServiceConnection when the bind succeeds. mBound records whether
     * onPause has a binding to release.
     */
    private var runningMetricsService: RunningMetricsService? = null
    private var mBound: Boolean = false
    private var openFromShortcut: Boolean = false

    /**
     * Holds the single top banner from showMainBanner. Showing a new banner dismisses the one
     * stored here first.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Only assigned in saveUnfinishedTraining. saveTrackerTraining reads the switches from it, so
     * it must only run after that popup has been built.
     */
    private lateinit var saveTrainingPopupBinding: PopupSaveTrackerTrainingBinding
    private var saveTrainingPopupWindow: PopupWindow? = null

    /**
     * Starts from the API factory value and is overwritten by the backend-version response header.
     * handleWebViewLink passes it to web view screens.
     */
    var apiVersion = API.Factory.apiVersion

    /**
     * Non-null exactly while the tracker tab is pulsing. startAnimateTrackerTab uses it as a
     * guard, and stopAnimateTrackerTab clears it so a later start works again.
     */
    private var colorAnimation: ValueAnimator? = null

    /**
     * Both sheets share mainBinding.viewBackground as a dimming scrim. Tapping that scrim hides
     * both sheets.
     */
    private var bottomSheetTrainingTypeGroupsBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetDonationBehavior: BottomSheetBehavior<View>? = null

    /**
     * Emits the NavController of the currently selected tab. It stays null until
     * setupBottomNavigationBar runs, which is why every use goes through ?.value?.
     */
    private var navController: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainBinding = ActivityMainTabBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // Runs right after setContentView, because the helper reads
        // mainBinding.mainTabNavHostFragment.
        setupInsetsSetStatusBarColor(ContextCompat.getColor(this, R.color.background_color))

        val actionBar = supportActionBar
        actionBar?.apply {
            elevation = 0f
            setDisplayHomeAsUpEnabled(false)

            // The custom view is the active-program chip. It is only shown when the stored user
            // has an active program, and showUserActiveProgramButton fills it in later.
            setCustomView(R.layout.user_active_program_view)
            setDisplayShowCustomEnabled(
                user?.active_program != null
            )
        }

        // Back first lets a WebViewFragment go back in its own history. Otherwise it pops the
        // current tab's stack and finishes the activity once that stack has nothing left to pop.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (checkWebViewCanGoBack())
                    return
                navController?.value?.let {
                    if (!it.popBackStack()) finish()
                }
            }
        })

        // Any local "on_message_received" broadcast triggers a profile refresh. onDestroy
        // unregisters this receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(messagesReceiver, IntentFilter("on_message_received"))

        showUserActiveProgramButton()

        // Must run before handleIntent, because the intent handling below navigates through
        // navController and relies on the bottom navigation being wired.
        setupBottomNavigationBar()

        SimpleRunApplication.instance.uploadSavedTrainingsToServer()

        // From Android 13 on, posting notifications needs a runtime permission, so the request is
        // launched on every fresh create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPushNotificationPermissions.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        setupTrackerTrainingTypeGroupsBottomSheet()
        setupDonationBottomSheet()

        mainBinding.viewBackground.setOnClickListener {
            bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetDonationBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Starts the training-type sheet hidden. setupDonationBottomSheet already hid its own
        // sheet.
        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // Intents are only handled on a fresh start, so recreation after rotation does not replay
        // a deep link or shortcut. onNewIntent covers later intents.
        if (savedInstanceState == null) handleIntent()
    }

    /**
     * Registered as a property initializer, so it exists during construction, before the activity
     * is started, as the Activity Result API requires. The result is only logged.
     */
    private val requestPushNotificationPermissions =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            Log.d("MY_TAG", "granted: $isGranted")
        }

    /**
     * Builds one nav host per graph through the setupWithNavController extension, chooses the
     * first tab, and installs the action-bar and reselect behaviour for whichever controller is
     * current. It also offers recovery of a tracker training left unfinished.
     */
    private fun setupBottomNavigationBar() {
        // The list order matches the saved tab indices used below: My Day is 0, Community 1,
        // Tracker 2, Simpla Plus 3 and Profile 4.
        val navGraphIds = listOf(
            R.navigation.main_my_day_events,
            R.navigation.main_community,
            R.navigation.main_tracker,
            R.navigation.main_simpla_plus,
            R.navigation.main_profile
        )

        // Setup the bottom navigation view with a list of navigation graphs
        val controller = mainBinding.bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.main_tab_nav_host_fragment,
            intent = intent
        )

        // Selects the starting tab from the launch intent before the controller observer below is
        // attached.
        getNumberOfEventsTodayAndSelectTab()

        navController = controller

        // Whenever the selected controller changes, setup the action bar.
        controller.observe(this) { navController ->
            navController.addOnDestinationChangedListener { _, navDestination, navArguments ->
                supportActionBar?.title = navDestination.label

                // A "title" argument overrides the title and is also written into the
                // destination's label, so the destination keeps that title afterwards.
                navArguments?.getString("title")?.let {
                    navDestination.label = it
                    supportActionBar?.title = it
                }

                when {
                    // These are the root screens of the tabs. They get no up arrow, and only My
                    // Day can show the active-program view.
                    navDestination.id == R.id.myDayEventsFragment
                            || navDestination.id == R.id.instrumentsFragment
                            || navDestination.id == R.id.simplaPlusFragment
                            || navDestination.id == R.id.trackerFragment
                            || navDestination.id == R.id.communityFragment
                            || navDestination.id == R.id.profileFragment -> {

                        if (navDestination.id == R.id.myDayEventsFragment) {
                            supportActionBar?.apply {
                                setDisplayHomeAsUpEnabled(false)
                                setHomeAsUpIndicator(R.drawable.ic_reading)
                                setDisplayShowCustomEnabled(user?.active_program != null)
                            }
                            showUserActiveProgramButton()
                        } else if (navDestination.id == R.id.communityFragment) {
                            supportActionBar?.apply {
                                setDisplayHomeAsUpEnabled(false)
                                setHomeAsUpIndicator(null)
                                setDisplayShowCustomEnabled(false)
                            }
                        } else {
                            supportActionBar?.apply {
                                setDisplayHomeAsUpEnabled(false)
                                setHomeAsUpIndicator(null)
                                setDisplayShowCustomEnabled(false)
                            }
                        }

                        // The tracker tab has no screen in this activity. Selecting it launches
                        // TrackerActivity and, 250 ms later, moves the selection back to the last
                        // saved tab and unchecks that item. For example, a saved index of 3
                        // reselects Simpla Plus.
                        if (navDestination.id == R.id.trackerFragment) {
                            openTracker(null)
                            mainBinding.bottomNavigationView.postDelayed({
                                // Index 2 is never stored, because the else branch below only runs
                                // for non-tracker destinations. Unknown values fall back to My
                                // Day.
                                mainBinding.bottomNavigationView.selectedItemId = when (Settings.navViewLastSelectedIndex) {
                                    0 -> R.id.main_my_day_events
                                    1 -> R.id.main_community
                                    3 -> R.id.main_simpla_plus
                                    4 -> R.id.main_profile
                                    else -> R.id.main_my_day_events
                                }

                                val currentSelectedId = mainBinding.bottomNavigationView.selectedItemId
                                mainBinding.bottomNavigationView.menu
                                    .findItem(currentSelectedId)
                                    ?.isChecked = false
                            }, 250)
                        } else {
                            // Records the tab as an index once the selection has settled after 250
                            // ms. This is what lets the tracker branch restore it.
                            mainBinding.bottomNavigationView.postDelayed({
                                val currentSelectedIdTime = mainBinding.bottomNavigationView.selectedItemId
                                Settings.navViewLastSelectedIndex = when (currentSelectedIdTime) {
                                    R.id.main_my_day_events -> 0
                                    R.id.main_community -> 1
                                    R.id.main_simpla_plus -> 3
                                    R.id.main_profile -> 4
                                    else -> 0
                                }
                            }, 250)
                        }
                    } else -> {
                    // Any non-root destination shows the up arrow and hides the active-program
                    // view.
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        setHomeAsUpIndicator(null)
                        setDisplayShowCustomEnabled(false)
                    }
                }
                }
            }

            // Reselecting a tab returns it to its root. My Day and Community also scroll their
            // list to the top once the pop has had 250 ms to take effect.
            mainBinding.bottomNavigationView.setOnItemReselectedListener {
                when (it.itemId) {
                    R.id.main_my_day_events -> {

                        navController.popBackStack(navController.graph.startDestinationId, false);

                        Handler(Looper.getMainLooper()).postDelayed({
                            val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                            if (fragment is MyDayEventsFragment) {
                                fragment.scrollsToTop()
                            }
                        }, 250)
                    }
                    R.id.main_community -> {

                        navController.popBackStack(navController.graph.startDestinationId, false);

                        Handler(Looper.getMainLooper()).postDelayed({
                            val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                            if (fragment is CommunityV2Fragment) {
                                fragment.scrollsToTop()
                            }
                        }, 250)
                    }
                    R.id.main_profile -> {

                        // Profile pops its root as well (inclusive) and then navigates to it
                        // again, so the user gets a fresh root instance instead of the kept one.
                        navController.popBackStack(navController.graph.startDestinationId, true);
                        navController.navigate(navController.graph.startDestinationId)

                    } else -> {

                    navController.popBackStack(navController.graph.startDestinationId, false);
                }
                }
            }
        }

        // Recovery is only offered when the second value of runningServices() is false. The
        // lookups run off the main thread, and the dialog is posted back with runOnUiThread.
        if (!SimpleRunApplication.instance.runningServices().second) {
            GlobalScope.launch {
                val unfinishedTrackerTraining = db.trackerTrainingDao.getUnfinishedTrackerTraining()

                if (unfinishedTrackerTraining != null) {
                    var plannedTraining: PlannedTraining? = null
                    // A linked planned training is loaded too, so that continuing can restart the
                    // interval timer service and saving can delete it.
                    unfinishedTrackerTraining.planned_training_id?.let {
                        plannedTraining = db.plannedTrainingDao.getTraining(it.toInt())
                    }

                    runOnUiThread {
                        showRecoverUnfinishedTrainingDialog(unfinishedTrackerTraining, plannedTraining)
                    }
                }
            }
        }
    }

    /**
     * setIntent is needed because handleIntent reads the activity's intent property and would
     * otherwise see the original launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent()
    }

    /**
     * For example, an extra of 3 selects My Day, while 0 or no extra selects Community.
     */
    private fun getNumberOfEventsTodayAndSelectTab() {
        if (intent.getIntExtra(NUMBER_OF_EVENTS_TODAY, 0) > 0) {
            mainBinding.bottomNavigationView.selectedItemId = R.id.main_my_day_events
        } else {
            mainBinding.bottomNavigationView.selectedItemId = R.id.main_community
        }
    }

    /**
     * Reloads the user from Settings and updates the action-bar custom view on the UI thread. It
     * loads the program image with Picasso, sets the title, and makes a tap open the program's
     * personal link through a web view from My Day.
     */
    private fun showUserActiveProgramButton() {
        user = Settings.user

        runOnUiThread {
            if (user?.active_program == null) {
                supportActionBar?.setDisplayShowCustomEnabled(false)
            } else {
                supportActionBar?.apply {
                    setDisplayShowCustomEnabled(true)
                    customView?.let { view ->
                        view.findViewById<AvatarView>(R.id.avAvatar)?.let { avAvatar ->
                            Picasso.get()
                                .load(user?.active_program?.image?.url)
                                .into(avAvatar as ImageView)
                        }

                        view.findViewById<TextView>(R.id.tvActiveProgram)?.let {
                            it.text = user?.active_program?.title
                        }

                        view.setOnClickListener {
                            user?.active_program?.personal?.link?.let { link ->
                                handleLink(link, R.id.action_myDayEventsFragment_to_webViewFragment)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pulses the tracker tab's background between the yellow color and white. The early return
     * keeps a second call from stacking another infinite animator.
     */
    private fun startAnimateTrackerTab() {
        if (colorAnimation != null) return
        runOnUiThread {
            mainBinding.bottomNavigationView.findViewById<View>(R.id.main_tracker)?.let {
                colorAnimation = ValueAnimator().apply {
                    setIntValues(
                        ContextCompat.getColor(this@MainTabActivity, R.color.yellow_color),
                        Color.WHITE
                    )
                    setEvaluator(ArgbEvaluator())
                    // Each leg takes 750 ms and REVERSE plays it back again, so one full
                    // yellow-to-white-to-yellow cycle takes 1.5 s, repeated until
                    // stopAnimateTrackerTab cancels it.
                    duration = 750L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    addUpdateListener { colorAnimator ->
                        val startColor = colorAnimator.animatedValue as Int
                        it.setBackgroundColor(startColor)
                    }
                    start()
                }
            }
        }
    }

    /**
     * Removes the listeners before cancel, so no late update repaints the tab. It then resets the
     * tab to white and clears the field so the next start is allowed.
     */
    private fun stopAnimateTrackerTab() {
        runOnUiThread {
            mainBinding.bottomNavigationView.findViewById<View>(R.id.main_tracker)?.let {
                colorAnimation?.removeAllUpdateListeners()
                colorAnimation?.cancel()
                colorAnimation = null

                it.clearAnimation()
                it.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * Receives TrackerActivity's result. The trackerStarted flag starts or stops the pulsing.
     * getBoolean defaults to false, so extras without that flag also stop it.
     */
    private val openTracker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.extras?.let {
                if (it.getBoolean("trackerStarted")) {
                    startAnimateTrackerTab()
                } else {
                    stopAnimateTrackerTab()
                }
            }

            result.data?.extras?.let {
                // A training added in the tracker jumps to My Day and asks its list to show
                // today's date.
                if (it.getBoolean("trainingAdded")) {
                    mainBinding.bottomNavigationView.selectedItemId = R.id.main_my_day_events

                    val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                    if (fragment is MyDayEventsFragment) {
                        fragment.selectDateUpdateEvents(Date())
                    }
                }
            }
        }
    }

    /**
     * This launcher shares its name with the handleLink function. A call with a Link and a
     * navigation id resolves to the function, while .launch goes through this property.
     */
    val handleLink: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A returned "link" extra is opened from the Simpla Plus root with isProfile set to
            // false.
            result.data?.extras?.let {
                (it.getSerializable("link") as? Link)?.let { link ->
                    handleLink(link, R.id.action_instrumentsFragment_to_webViewFragment, false)
                }

                // Switching to today's My Day needs both flags. A training that was added but not
                // sent leaves the current tab alone.
                if (it.getBoolean("trainingAdded") && it.getBoolean("trainingDidSend")) {
                    mainBinding.bottomNavigationView.selectedItemId = R.id.main_my_day_events

                    val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                    if (fragment is MyDayEventsFragment) {
                        fragment.selectDateUpdateEvents(Date())
                    }
                }
            }
        }
    }

    /**
     * Any bundle is copied into the intent's extras before TrackerActivity is launched with a
     * slide-in-from-bottom transition.
     */
    internal fun openTracker(bundle: Bundle?) {
        val intent = Intent(this, TrackerActivity::class.java)
        if (bundle != null) intent.putExtras(bundle)

        openTracker.launch(intent)
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out)
    }

    /**
     * Fetches the profile and takes two integer settings from its response headers. It stores the
     * user and notifications in Settings, refreshes the Community badge and the community screen's
     * badge, and logs an error body. It returns without doing anything when apiServiceV2 is null.
     */
    internal fun getMyProfile() {
        val api = apiServiceV2 ?: return
        api.getMyProfile()?.enqueue(object : Callback<MyProfileResponse> {

            override fun onFailure(call: Call<MyProfileResponse>, t: Throwable) {
                Log.d("MY_TAG", "ERROR: ${t.message ?: t.localizedMessage ?: ""}")
            }

            override fun onResponse(
                call: Call<MyProfileResponse>,
                response: Response<MyProfileResponse>
            ) {
                // The header name is matched case-insensitively, because response header names can
                // arrive in any case.
                val apiVersionKey = response.headers().names()
                    .firstOrNull { it.equals("SimpleRun-Backend-Version", true) }
                apiVersionKey?.let {
                    response.headers()[it]?.let { value ->
                        apiVersion = Integer.valueOf(value)
                    }
                }

                val reviewModeKey = response.headers().names()
                    .firstOrNull { it.equals("SimpleRun-Review-Mode", true) }
                reviewModeKey?.let {
                    response.headers()[it]?.let { value ->
                        reviewMode = Integer.valueOf(value)
                    }
                }

                // A response without a user keeps the cached one. Notifications, however, are
                // overwritten even when null, which clears the badge.
                response.body()?.user?.let {
                    user = it
                    Settings.user = it
                }

                Settings.notifications = response.body()?.notifications
                getOrCreateBadges()

                setNotificationBadge()

                response.errorBody()?.let {
                    try {
                        val errorModel = Gson().fromJson(
                            it.string(),
                            BaseResponse::class.java
                        )
                        errorModel?.let { error ->
                            Log.d("MY_TAG", "ERROR: ${error.message ?: error.error}")
                        }
                    } catch (exception: Exception) {
                        Log.d("MY_TAG", exception.message ?: exception.toString())
                    }
                }

                // The active-program view is only refreshed while My Day is selected and its root
                // fragment is the one shown.
                if (mainBinding.bottomNavigationView.selectedItemId == R.id.main_my_day_events) {
                    if (childFragmentManager?.fragments?.getOrNull(0) is MyDayEventsFragment) {
                        showUserActiveProgramButton()
                    }
                }
            }
        })
    }

    private val messagesReceiver = MainTabActivityMessagesReceiver()

    /**
     * Inner class, so onReceive can call getMyProfile on this activity.
     */
    inner class MainTabActivityMessagesReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getMyProfile()
        }
    }

    /**
     * When the web view consumed the press, or hides the action bar, this returns false and the
     * stack is left as it is.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (checkWebViewCanGoBack())
            return false
        return navController?.value?.popBackStack() ?: false
    }

    /**
     * Mirrors the running service's training state onto the tracker tab animation.
     */
    private val runningMetricsServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            mBound = false
            stopAnimateTrackerTab()
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A binder of another type is ignored, and runningMetricsService and mBound stay
            // unchanged.
            val binder = (service as? RunningMetricsService.RunningMetricsBinder) ?: return
            runningMetricsService = binder.service
            mBound = true

            Log.d("MY_TAG", "trainingStarted: ${runningMetricsService?.trainingStarted}")
            if (runningMetricsService?.trainingStarted == true) {
                startAnimateTrackerTab()
            } else {
                stopAnimateTrackerTab()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The profile is refetched on every resume, so header flags, badges and the active program
        // follow changes made on other screens.
        getMyProfile()

        val mIntent = Intent(this, RunningMetricsService::class.java)
        // With flags 0 (no BIND_AUTO_CREATE) the bind never starts the service. The connection
        // only fires while the service already exists, so the tab only pulses for a training that
        // is already running.
        bindService(mIntent, runningMetricsServiceConnection, 0)
    }

    override fun onPause() {
        super.onPause()

        runOnUiThread {
            popupWindow?.dismiss()
        }

        // Only unbinds after a successful connection has set mBound.
        if (mBound) {
            unbindService(runningMetricsServiceConnection)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(messagesReceiver)

        runOnUiThread {
            popupWindow?.dismiss()
        }
    }

    /**
     * Reads the current intent's extras and action. The extras can open a promo, a hello or
     * passcode screen, or community notifications. The action can be an app shortcut or an
     * ACTION_VIEW deep link. Several extras can apply to one intent.
     */
    private fun handleIntent() {
        intent?.let {
            it.extras?.let { bundle ->
                bundle.getString("promo_id")?.let { promoId ->
                    val id = Integer.parseInt(promoId)

                    // Zero and negative ids are ignored. The id string is parsed as a plain
                    // integer.
                    if (id > 0) {
                        SimpleRunApplication.instance.getPromoById(id, this)
                    }
                }

                bundle.getString("hello_screen_id")?.let { helloScreenId ->
                    val id = helloScreenId.toInt()

                    if (id > 0) {
                        // The hello screen is fetched asynchronously and is only shown when the
                        // callback gets a non-null model.
                        SimpleRunApplication.instance.getHelloScreenById(id) { model ->
                            if (model != null) SimpleRunApplication.instance.showHelloScreen(model, this)
                        }
                    }
                }

                // A whole HelloScreen object may arrive instead of an id. Other serializable types
                // are dropped by the safe cast.
                bundle.getSerializable("helloScreen")?.let { serializable ->
                    val model = serializable as? HelloScreen
                    model?.let { SimpleRunApplication.instance.showHelloScreen(model, this) }
                }

                bundle.getSerializable("passcodeScreen")?.let { serializable ->
                    val model = serializable as? PasscodeScreen
                    model?.let { SimpleRunApplication.instance.showPasscodeScreen(model, this) }
                }

                // Opens Community and returns it to its root. After another 500 ms it opens
                // notifications, but only if that root is really the current destination.
                bundle.getString("type")?.let { type ->
                    if (type == "community_notification") {
                        // open Community, then its notifications screen
                        runOnUiThread {
                            Handler(Looper.getMainLooper()).postDelayed({
                                mainBinding.bottomNavigationView.selectedItemId = R.id.main_community

                                navController?.value?.popBackStack(R.id.communityFragment, inclusive = false)

                                Handler(Looper.getMainLooper()).postDelayed({
                                    val id = navController?.value?.currentDestination?.id ?: 0
                                    if (id == R.id.communityFragment) {
                                        navController?.value?.navigate(
                                            R.id.action_communityFragment_to_notificationsFragment
                                        )
                                    }
                                }, 500)
                            }, 250)
                        }
                    }
                }
            }
        }

        intent?.action?.let {
            // The metronome and interval-timer shortcuts both select Simpla Plus, pop to its root,
            // then navigate from the instruments destination once the tab has had time to switch.
            if (it == ShortcutActions.metronome.action) {
                openFromShortcut = true
                runOnUiThread {
                    Handler(Looper.getMainLooper()).postDelayed({
                        mainBinding.bottomNavigationView.selectedItemId = R.id.main_simpla_plus

                        navController?.value?.popBackStack(R.id.simplaPlusFragment, inclusive = false)

                        Handler(Looper.getMainLooper()).postDelayed({
                            val id = navController?.value?.currentDestination?.id ?: 0
                            if (id == R.id.simplaPlusFragment) {
                                navController?.value?.navigate(
                                    R.id.action_instrumentsFragment_to_metronomeFragment
                                )
                            }
                        }, 500)
                    }, 250)
                }
            }
            // The running-metrics shortcut skips the tabs and opens TrackerActivity directly.
            if (it == ShortcutActions.running_metrics.action) {
                openFromShortcut = true
                openTracker(null)
            }
            if (it == ShortcutActions.timer_interval.action) {
                openFromShortcut = true
                runOnUiThread {
                    Handler(Looper.getMainLooper()).postDelayed({
                        mainBinding.bottomNavigationView.selectedItemId = R.id.main_simpla_plus

                        navController?.value?.popBackStack(R.id.simplaPlusFragment, inclusive = false)

                        Handler(Looper.getMainLooper()).postDelayed({
                            val id = navController?.value?.currentDestination?.id ?: 0
                            if (id == R.id.simplaPlusFragment) {
                                navController?.value?.navigate(
                                    R.id.action_instrumentsFragment_to_timer_trainings
                                )
                            }
                        }, 500)
                    }, 250)
                }
            }

            if (it == Intent.ACTION_VIEW) {
                val uri = intent.data

                if (uri != null) {
                    if (uri.toString().contains("simplerun://interval-timings/")
                        || uri.toString().contains("simplerun://tmr/")
                        || "/${uri.pathSegments.getOrNull(0)}" == "/tmr") {

                        // The interval-timer and race branches call toInt on the id. The tracker
                        // branch passes the id on as a string.
                        uri.lastPathSegment?.let { id ->
                            showLoadTrainingDialog(id.toInt())
                        }
                    } else if (uri.toString().contains("simplerun://tracker-trainings/")
                        || uri.toString().contains("simplerun://t/")
                        || "/${uri.pathSegments.getOrNull(0)}" == "/t") {

                        // For example, a link whose first path segment is "t", such as host/t/abc,
                        // gives getPublicTraining("abc").
                        uri.lastPathSegment?.let { id ->
                            getPublicTraining(id)
                        }
                    } else if (uri.toString().contains("simplerun://races/")
                        || uri.toString().contains("simplerun://r/")
                        || "/${uri.pathSegments.getOrNull(0)}" == "/r") {

                        // A race link goes to getActivity with the numeric id, and getActivity
                        // opens it from the Community tab.
                        uri.lastPathSegment?.let { id ->
                            getActivity(id.toInt())
                        }
                    } else if (uri.toString().contains("simplerun://third-party-tracker-connection")) {
                        // Returning from a third-party tracker connection refreshes the
                        // connections screen when it is shown. Otherwise it navigates there
                        // through the in-app deep link.
                        val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                        if (fragment is TrackerConnectionsFragment) {
                            fragment.updateConnections()
                        } else {
                            val request = NavDeepLinkRequest.Builder
                                .fromUri("app://trackerConnections".toUri())
                                .build()

                            navController?.value?.navigate(request, NavigationOptions.getNavOptions())
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a Link according to its type. An empty or null url does nothing. A url on the app's
     * own domain is wrapped in the bearer-auth redirect while a user token is stored.
     */
    fun handleLink(
        link: Link,
        navigationId: Int,
        isProfile: Boolean = true
    ) {
        val url = (link.url ?: "")

        if (url.isNotEmpty()) {
            // For example, a url on the Settings.domain host becomes domain +
            // "auth/bearer?api_token=<token>&redirect=" + the UTF-8 URL-encoded url. A url on a
            // foreign host is passed through unchanged.
            val redirectUrl = if (isAppDomainUrl(url) && !Settings.userToken.isNullOrEmpty()) {
                "${Settings.domain}auth/bearer?api_token=${Settings.userToken}&redirect=${URLEncoder.encode(url, "UTF-8")}"
            } else {
                url
            }

            // in_app receives the Link itself and not the redirect url. Bottomsheet and webview
            // both open the in-app web view. Any other or null type is sent to an external viewer.
            when (link.type) {
                "in_app" -> handleInAppLink(link)
                "external" -> handleExternalLink(redirectUrl)
                "bottomsheet" -> handleWebViewLink(redirectUrl, navigationId, isProfile)
                "webview" -> handleWebViewLink(redirectUrl, navigationId, isProfile)
                else -> handleExternalLink(redirectUrl)
            }
        }
    }

    /**
     * Compares only the hosts, ignoring case and ignoring scheme and path. When either string has
     * no host, for example a relative url, the result is false.
     */
    private fun isAppDomainUrl(url: String): Boolean {
        val host = url.toUri().host ?: return false
        val domainHost = Settings.domain.toUri().host ?: return false
        return host.equals(domainHost, ignoreCase = true)
    }

    /**
     * navigationId must be an action or destination reachable from the current destination of the
     * selected tab. Otherwise navigate is called with an id that does not fit.
     */
    private fun handleWebViewLink(
        url: String,
        navigationId: Int,
        isProfile: Boolean = true
    ) {
        val args = Bundle().apply {
            putString("url", url)
            putString("title", "")
            putBoolean("clearCookies", true)
            putBoolean("hidePromoCode", true)
            putBoolean("reloadOnResume", false)
            putBoolean("isProfile", isProfile)
            putInt("apiVersion", apiVersion)
        }
        navController?.value?.navigate(navigationId, args)
    }

    /**
     * Hands the url to whatever app handles ACTION_VIEW for it.
     */
    private fun handleExternalLink(url: String) {
        startActivity(
            Intent(Intent.ACTION_VIEW, url.toUri())
        )
    }

    /**
     * Hands the link to the Simpla Plus root screen after switching to it. After the pop, the
     * fragment gets 500 ms to become the first child before the cast is tried, and if the cast
     * fails the link is dropped.
     */
    private fun handleInAppLink(
        link: Link
    ) {
        runOnUiThread {
            Handler(Looper.getMainLooper()).postDelayed({
                mainBinding.bottomNavigationView.selectedItemId = R.id.main_simpla_plus

                navController?.value?.popBackStack(R.id.simplaPlusFragment, inclusive = false)

                Handler(Looper.getMainLooper()).postDelayed({
                    (childFragmentManager?.fragments?.getOrNull(0) as? SimplaPlusFragment)?.handleInAppLink(link)
                }, 500)
            }, 250)
        }
    }

    /**
     * Shows a full-width banner at the given gravity that closes when tapped or after 3 seconds.
     */
    private fun showMainBanner(
        text: String,
        gravity: Int
    ) {
        val inflater = LayoutInflater.from(this)
        val bannerBinding = PopupBannerViewBinding.inflate(inflater)

        bannerBinding.tvBannerText.text = text

        bannerBinding.cvBannerCard.setOnClickListener {
            runOnUiThread {
                popupWindow?.dismiss()
            }
        }
        // Only one banner lives at a time, and the previous one is closed before the field is
        // replaced.
        popupWindow?.dismiss()
        popupWindow = PopupWindow(bannerBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            contentView = bannerBinding.root
        }

        popupWindow?.isClippingEnabled = false
        popupWindow?.isOutsideTouchable = false
        popupWindow?.animationStyle = R.style.PopupWindowTop

        runOnUiThread {
            popupWindow?.showAtLocation(mainBinding.container, gravity, 0, 0)
        }

        // The delayed dismiss reads popupWindow when it fires, so it closes whichever banner is
        // stored at that moment. A banner shown 2 s after another is therefore closed after only 1
        // s.
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread {
                popupWindow?.dismiss()
            }
        }, 3000)
    }

    fun showPasscodeScreen(passcodeScreen: PasscodeScreen) {
        SimpleRunApplication.instance.showPasscodeScreen(passcodeScreen, this)
    }

    /**
     * The training is only downloaded after the user confirms.
     */
    fun showLoadTrainingDialog(
        trainingId: Int
    ) {
        AlertDialog.Builder(this, R.style.AppThemeDialog)
            .setTitle(R.string.open_training_title)
            .setMessage(getString(R.string.open_training_question))
            .setPositiveButton(R.string.yes) { _, _ ->
                getTimerIntervalTraining(trainingId)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Downloads a timer training by its server id and normalises it before storing it locally.
     * Failures show the error in a toast, and non-success responses go to parseErrorResponse.
     */
    private fun getTimerIntervalTraining(
        trainingId: Int
    ) {
        getProgressDialog()?.show()

        val api = apiServiceV2 ?: return

        api.getTimerIntervalTraining(trainingId)?.enqueue(object : Callback<TimerTrainingResponse> {

            override fun onFailure(call: Call<TimerTrainingResponse>, t: Throwable) {
                getProgressDialog()?.dismiss()

                Log.d("MY_TAG", t.localizedMessage ?: t.message ?: "")
                Toast.makeText(this@MainTabActivity, t.localizedMessage ?: t.message ?: "", Toast
                    .LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<TimerTrainingResponse>,
                response: Response<TimerTrainingResponse>
            ) {
                getProgressDialog()?.dismiss()

                if (response.isSuccessful) {
                    // The server id is kept as id_origin, and intervals_count is taken from the
                    // list actually received.
                    response.body()?.timer?.let { training ->
                        training.id_origin = training.id
                        // The total time is multiplied by 1000, the same factor
                        // saveTimerIntervalTraining applies to each interval's time. For example,
                        // 90 becomes 90000.
                        training.total_time *= 1000
                        training.intervals_count = training.intervals.size

                        addOrUpdateTimerIntervalTraining(training)
                    }
                } else {
                    this@MainTabActivity.parseErrorResponse(response)
                }
            }
        })
    }

    /**
     * Looks up training.id (still the server id at this point) in the local table and chooses
     * insert or update. Both paths finish in saveTimerIntervalTraining, which posts the UI work.
     */
    private fun addOrUpdateTimerIntervalTraining(
        training: TimerTraining
    ) {
        GlobalScope.launch {
            val trainingExist = db.timerTrainingDao.getTraining(training.id)
            if (trainingExist == null) {
                // if not exist - add
                addTimerIntervalTraining(training)
            } else {
                // if exist - update
                training.id = trainingExist.id
                training.id_origin = trainingExist.id_origin

                updateTimerIntervalTraining(training)
            }
        }
    }

    /**
     * Inserts a new local row and then its intervals under the id that the insert returns.
     */
    private fun addTimerIntervalTraining(training: TimerTraining) {
        training.id_origin = training.id
        // The id is set to 0 before insert, so the DAO assigns a fresh local id and does not reuse
        // the server one.
        training.id = 0

        training.sort_order = db.timerTrainingDao.getNewSortOrder()
        training.id = db.timerTrainingDao.insert(training)

        saveTimerIntervalTraining(training, false)
    }

    /**
     * The old intervals are deleted first, so reinserting the downloaded list replaces them
     * instead of adding duplicates.
     */
    private fun updateTimerIntervalTraining(training: TimerTraining) {
        db.timerTrainingIntervalDao.deleteTrainingIntervals(training.id)

        saveTimerIntervalTraining(training, true)
        db.timerTrainingDao.update(training)
    }

    private fun saveTimerIntervalTraining(
        training: TimerTraining,
        isUpdate: Boolean
    ) {
        var sortOrder = 0
        // Each interval gets id 0 so it is inserted as a new row. It is tied to training.id and
        // numbered from 0, and its time is multiplied by 1000. For example, three intervals get
        // sort orders 0, 1 and 2.
        training.intervals.forEach { interval ->
            interval.id = 0
            interval.id_training = training.id
            interval.sort_order = sortOrder++

            interval.time *= 1000
        }
        db.timerTrainingIntervalDao.insert(training.intervals)

        // The toast text is built from resources and differs only in its final phrase, which is
        // "updated" or "added".
        var message = "${getString(R.string.title_training)} ${training.title} ${getString(R.string.success)} "
        message += if (isUpdate) getString(R.string.training_update) else getString(R.string.training_added)

        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()

            // The tab is selected at once and again after 250 ms. Then the stack is popped to the
            // instruments root, and 500 ms later the timer list and the training screen are pushed
            // in that order.
            mainBinding.bottomNavigationView.selectedItemId = R.id.main_simpla_plus

            Handler(Looper.getMainLooper()).postDelayed({
                mainBinding.bottomNavigationView.selectedItemId = R.id.main_simpla_plus

                navController?.value?.popBackStack(R.id.instrumentsFragment, inclusive = false)

                val bundle = Bundle().apply {
                    putSerializable("timerTraining", training)
                    putString("title", training.title)
                }

                Handler(Looper.getMainLooper()).postDelayed({
                    // Navigation goes through the shown fragment's own controller, so both actions
                    // apply to the Simpla Plus graph.
                    val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                    fragment?.apply {
                        findNavController().navigate(R.id.action_instrumentsFragment_to_timer_trainings)
                        findNavController().navigate(
                            R.id.action_timerTrainingsFragment_to_timerIntervalFragment,
                            bundle
                        )
                    }
                }, 500)
            }, 250)
        }
    }

    /**
     * Any unread community notifications produce a plain red dot on the Community tab, and the
     * number is cleared. A count of 0 or missing data removes the badge.
     */
    fun getOrCreateBadges() {
        val unread = Settings.notifications?.community?.unread ?: 0
        if (unread > 0) {
            val badge = mainBinding.bottomNavigationView.getOrCreateBadge(R.id.main_community)
            badge.backgroundColor = Color.RED
            badge.clearNumber()
        } else {
            removeBadge(R.id.main_community)
        }
    }

    /**
     * Only the Community root screen has its own badge to refresh. Any other shown fragment is
     * ignored.
     */
    fun setNotificationBadge() {
        val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
        if (fragment is CommunityV2Fragment)
            fragment.setNotificationsBadge()
    }

    private fun removeBadge(@IdRes menuItemId: Int) {
        mainBinding.bottomNavigationView.removeBadge(menuItemId)
    }

    fun getBadge(@IdRes menuItemId: Int): BadgeDrawable? {
        return mainBinding.bottomNavigationView.getBadge(menuItemId)
    }

    /**
     * Posted through runOnUiThread, so fragments may call it from any thread.
     */
    fun setBottomNavigationVisibility(visibility: Int) {
        runOnUiThread {
            mainBinding.bottomNavigationView.visibility = visibility
        }
    }

    /**
     * The child manager of the nav host that holds the selected tab. This code treats its first
     * fragment as the screen currently shown. The value is null when the host is not a
     * NavHostFragment.
     */
    internal val childFragmentManager: FragmentManager?
        get() {
            val hostFragment = mainBinding.mainTabNavHostFragment.getFragment<Fragment?>() as? NavHostFragment
            return hostFragment?.childFragmentManager
        }

    /**
     * Returns true when the shown WebViewFragment stepped back in its history. When it cannot step
     * back, its hideActionBar flag is returned, and true also makes the caller treat back as
     * consumed. For any other screen it returns false.
     */
    private fun checkWebViewCanGoBack(): Boolean {
        val fragment = childFragmentManager?.fragments?.getOrNull(0) as? WebViewFragment
        fragment?.let {
            if (it.canGoBack()) {
                it.goBack()
                return true
            } else {
                return it.hideActionBar
            }
        }

        return false
    }

    private fun getTrackerTrainingTypes() {
        val api = apiServiceV2 ?: return

        api.getTrackerTrainingTypes()?.enqueue(object : Callback<TrackerTrainingTypesResponse> {

            override fun onFailure(call: Call<TrackerTrainingTypesResponse>, t: Throwable) {
                val message = t.message ?: t.localizedMessage
                Log.d("MY_TAG", message ?: "")
            }

            override fun onResponse(
                call: Call<TrackerTrainingTypesResponse>,
                response: Response<TrackerTrainingTypesResponse>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let { responseBody ->
                        val mapper: (ArrayList<TrackerTrainingType>?) -> ArrayList<TrackerTrainingType> = { list ->
                            list?.onEach {

                                val lowerCaseColorName = it.color_hex.lowercase()
                                when {
                                    lowerCaseColorName.contains("transparent") -> {
                                        it.colorFromHex = Color.TRANSPARENT
                                    }
                                    lowerCaseColorName.startsWith("0x") -> {
                                        it.colorFromHex = Color.parseColor("#${lowerCaseColorName.replace("0x", "", true)}")
                                    }
                                    lowerCaseColorName.startsWith("#") -> {
                                        it.colorFromHex = Color.parseColor(lowerCaseColorName)
                                    }
                                    else -> {
                                        it.colorFromHex = Color.parseColor("#ffffff")
                                    }
                                }
                            } ?: arrayListOf()
                        }

                        val types = mapper.invoke(responseBody.types)
                        val recent = mapper.invoke(responseBody.recent)

                        val trackerTrainingTypes = TrackerTrainingTypesResponse(types, recent)
                        Settings.trackerTrainingTypes = trackerTrainingTypes
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the donation chips from the given sums and checks the chip that equals the default
     * sum, or the first sum when no default is given. An empty list leaves no chip checked.
     */
    private fun setChipDonations(
        chipSums: List<Int>,
        defaultCheckedChipSum: Int?
    ) {
        val rubleValue = getString(R.string.ruble_unit)
        var checked = defaultCheckedChipSum ?: chipSums.firstOrNull()
        clearDonationChips()

        chipSums.onEach {
            // The chip text is "<sum> <unit>". getDonationSum later relies on this layout to read
            // the number back.
            val chip = createChip("$it $rubleValue")
            checked?.let { default -> if(it == default) chip.isChecked = true }

            mainBinding.bsDonations.chipGroupFilter.addView(chip)
        }
    }

    private fun clearDonationChips() {
        mainBinding.bsDonations.chipGroupFilter.removeAllViews()
    }

    /**
     * The chip is styled from DonationChipStyle through a ChipDrawable. Its height follows the
     * parent chip group.
     */
    private fun createChip(chipText: String): Chip {
        return Chip(this).apply {
            val chipDrawable = ChipDrawable.createFromAttributes(
                this@MainTabActivity,
                null,
                0,
                R.style.DonationChipStyle
            )
            setChipDrawable(chipDrawable)

            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            text = chipText
        }
    }

    /**
     * Hides the donation sheet and fits it to its content. It makes the scrim follow the sheet and
     * calls onHideStateListener when the sheet is hidden or collapsed. BottomSheetBehavior.from
     * returns the same behavior each time, so every call adds another callback and earlier ones
     * stay registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupDonationBottomSheet(
        onHideStateListener: () -> Unit = {}
    ) {
        bottomSheetDonationBehavior = BottomSheetBehavior.from(mainBinding.bsDonations.root)

        bottomSheetDonationBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetDonationBehavior?.isFitToContents = true

        bottomSheetDonationBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN
                    || newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    mainBinding.viewBackground.visibility = View.GONE
                    onHideStateListener()
                } else {
                    mainBinding.viewBackground.visibility = View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The scrim fades in with the drag. For example, an offset of 1.0 (fully expanded)
                // gives alpha 0.65, and an offset of 0.35 gives 0.
                mainBinding.viewBackground.alpha = slideOffset - 0.35f
            }
        })
    }

    /**
     * Shows the donation sheet in the given state and expands it. The callbacks come from the
     * caller. The donate button reports the sum checked at the moment of the tap, and
     * PaymentSuccess hides the sheet after its own callback.
     */
    fun showDonationBottomSheet(
        state: DonationSheetState,
        onDonateClickListener: (Int) -> Unit,
        onUpdateScreenListener: () -> Unit,
        onSuccessPaymentClickListener: () -> Unit
    ) {
        // Each branch sets the visibility of every part of the sheet, so switching between states
        // never leaves parts from an earlier state showing.
        fun State() {
            when (state) {
                is DonationSheetState.ContentEventDonation -> {

                    mainBinding.bsDonations.apply {
                        ivDonation.visibility = View.VISIBLE
                        iDonationDataLoadingError.root.visibility = View.GONE
                        tvDonateTitle.visibility = View.VISIBLE
                        tvDonateMessage.visibility = View.VISIBLE
                        scrollChipFilter.visibility = View.VISIBLE
                        btnDonate.visibility = View.VISIBLE
                        pbPaymentLoading.visibility = View.GONE
                        pbSumsLoading.visibility = View.GONE

                        btnDonate.isEnabled = true

                        // The race and project branches differ only in their title and message
                        // texts. Both rebuild the chips from the state's sums and default.
                        setChipDonations(state.sums, state.default)

                        tvDonateTitle.text = getString(R.string.donation_title_race)
                        tvDonateMessage.text = getString(R.string.donation_message_race)
                        btnDonate.text = getString(R.string.support)

                        btnDonate.setOnClickListener { onDonateClickListener(getDonationSum()) }
                    }

                }

                is DonationSheetState.ContentProjectDonation -> {

                    mainBinding.bsDonations.apply {
                        ivDonation.visibility = View.VISIBLE
                        iDonationDataLoadingError.root.visibility = View.GONE
                        tvDonateTitle.visibility = View.VISIBLE
                        tvDonateMessage.visibility = View.VISIBLE
                        scrollChipFilter.visibility = View.VISIBLE
                        btnDonate.visibility = View.VISIBLE
                        pbPaymentLoading.visibility = View.GONE
                        pbSumsLoading.visibility = View.GONE

                        btnDonate.isEnabled = true

                        setChipDonations(state.sums, state.default)

                        tvDonateTitle.text = getString(R.string.donation_title_project)
                        tvDonateMessage.text = getString(R.string.donation_message_project)
                        btnDonate.text = getString(R.string.support)

                        btnDonate.setOnClickListener { onDonateClickListener(getDonationSum()) }
                    }

                }

                DonationSheetState.Error -> {

                    mainBinding.bsDonations.apply {
                        ivDonation.visibility = View.INVISIBLE
                        iDonationDataLoadingError.root.visibility = View.VISIBLE
                        tvDonateTitle.visibility = View.INVISIBLE
                        tvDonateMessage.visibility = View.INVISIBLE
                        scrollChipFilter.visibility = View.INVISIBLE
                        btnDonate.visibility = View.INVISIBLE
                        pbPaymentLoading.visibility = View.GONE
                        pbSumsLoading.visibility = View.GONE

                        btnDonate.isEnabled = true

                        // The error state offers a retry through onUpdateScreenListener and
                        // removes the chips, so a retry starts from an empty group.
                        iDonationDataLoadingError.btnRepeat.setOnClickListener { onUpdateScreenListener() }.also { clearDonationChips() }
                    }

                }

                // While a payment loads, the chips stay as they were. The button is disabled and
                // blanked so the progress bar can show in its place.
                DonationSheetState.LoadingPayment -> {

                    mainBinding.bsDonations.apply {
                        ivDonation.visibility = View.VISIBLE
                        iDonationDataLoadingError.root.visibility = View.GONE
                        tvDonateTitle.visibility = View.VISIBLE
                        tvDonateMessage.visibility = View.VISIBLE
                        scrollChipFilter.visibility = View.VISIBLE
                        btnDonate.visibility = View.VISIBLE
                        pbPaymentLoading.visibility = View.VISIBLE
                        pbSumsLoading.visibility = View.GONE

                        btnDonate.isEnabled = false

                        btnDonate.text = ""
                    }

                }

                // While sums load, only the sums progress bar is visible.
                DonationSheetState.LoadingSums -> {

                    mainBinding.bsDonations.apply {
                        ivDonation.visibility = View.INVISIBLE
                        iDonationDataLoadingError.root.visibility = View.GONE
                        tvDonateTitle.visibility = View.INVISIBLE
                        tvDonateMessage.visibility = View.INVISIBLE
                        scrollChipFilter.visibility = View.INVISIBLE
                        btnDonate.visibility = View.INVISIBLE
                        pbPaymentLoading.visibility = View.GONE
                        pbSumsLoading.visibility = View.VISIBLE

                        btnDonate.isEnabled = true
                    }

                }

                DonationSheetState.PaymentSuccess -> {

                    mainBinding.bsDonations.apply {
                        ivDonation.visibility = View.VISIBLE
                        iDonationDataLoadingError.root.visibility = View.GONE
                        tvDonateTitle.visibility = View.VISIBLE
                        tvDonateMessage.visibility = View.VISIBLE
                        scrollChipFilter.visibility = View.GONE
                        btnDonate.visibility = View.VISIBLE
                        pbPaymentLoading.visibility = View.GONE
                        pbSumsLoading.visibility = View.GONE

                        btnDonate.isEnabled = true

                        tvDonateTitle.text = getString(R.string.donation_title_thanks)
                        // The thanks message is assigned but then hidden, so only the title and
                        // the button show after payment.
                        tvDonateMessage.text = getString(R.string.donation_message_thanks).also { tvDonateMessage.visibility = View.GONE }
                        btnDonate.text = getString(R.string.donation_button_thanks)

                        btnDonate.setOnClickListener {
                            onSuccessPaymentClickListener()
                            hideDonationBottomSheet()
                        }
                    }

                }
            }
        }

        State()

        // The content is set before expanding, so the sheet never opens showing a stale state.
        bottomSheetDonationBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Hiding also clears the chips, so the next show has to supply its sums again.
     */
    fun hideDonationBottomSheet() {
        bottomSheetDonationBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        clearDonationChips()
    }

    /**
     * Reads the checked chip's text and drops its last two characters before parsing. With a
     * one-character unit, "500 ₽" gives 500. When no chip is checked, findViewById gets View.NO_ID
     * and returns null, which gives 0, and any text that does not parse also gives 0.
     */
    private fun getDonationSum(): Int = mainBinding.bsDonations.root.findViewById<Chip>(
        mainBinding.bsDonations.chipGroupFilter.checkedChipId)?.text?.dropLast(2)?.toString()?.toIntOrNull() ?: 0

    /**
     * Sets up the training-type sheet to open at 80% of the height when half expanded, and ties
     * the scrim to it the same way as the donation sheet, but without a hide callback.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupTrackerTrainingTypeGroupsBottomSheet() {
        bottomSheetTrainingTypeGroupsBehavior = BottomSheetBehavior.from(mainBinding.bsTrainingTypeGroups.root)
        bottomSheetTrainingTypeGroupsBehavior?.isFitToContents = true
        bottomSheetTrainingTypeGroupsBehavior?.halfExpandedRatio = 0.8f
        bottomSheetTrainingTypeGroupsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                mainBinding.viewBackground.alpha = slideOffset - 0.35f
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN
                    || newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    mainBinding.viewBackground.visibility = View.GONE
                } else {
                    mainBinding.viewBackground.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Fills the sheet with the grouped training types, marks the selected type, scrolls it into
     * view and opens the sheet half expanded. A null response shows an empty list.
     */
    fun showTrackerTrainingTypeGroupsBottomSheet(
        onTrackerTrainingTypeClickListener: TrackerTrainingTypesAdapter.OnTrackerTrainingTypeClickListener,
        trackerTrainingTypeGroupsResponse: TrackerTrainingTypeGroupsResponse?,
        selectedTrackerTrainingType: TrackerTrainingType?
    ) {
        // A new adapter is built on every call, so the click listener and the selection always
        // belong to the current caller.
        val trackerTrainingTypeGroupsAdapter = TrackerTrainingTypeGroupsAdapter(onTrackerTrainingTypeClickListener)
        trackerTrainingTypeGroupsAdapter.setTrackerTrainingTypeGroups(trackerTrainingTypeGroupsResponse?.groups ?: arrayListOf())

        trackerTrainingTypeGroupsAdapter.setSelectedTrackerTrainingType(selectedTrackerTrainingType)

        mainBinding.bsTrainingTypeGroups.btnClose.setOnClickListener {
            bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        mainBinding.bsTrainingTypeGroups.rvTrackerTrainingTypeGroups.let {
            val linearLayoutManager = LinearLayoutManager(
                it.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            it.layoutManager = linearLayoutManager
            it.adapter = trackerTrainingTypeGroupsAdapter

            // The adapter reports where the selected type lies. A negative position or padding
            // means no scroll. Otherwise the list scrolls by the negative padding so the item sits
            // below it.
            val (adapterPosition, paddingTop) = trackerTrainingTypeGroupsAdapter.getIndexOffsetForSelectedTrainingType()
            if (adapterPosition >= 0 && paddingTop >= 0) {
                runOnUiThread {
                    val layoutManager =
                        mainBinding.bsTrainingTypeGroups.rvTrackerTrainingTypeGroups.layoutManager as? LinearLayoutManager
                    layoutManager?.scrollToPositionWithOffset(adapterPosition, -paddingTop)
                }
            }
        }

        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    fun hideTrackerTrainingTypeGroupsBottomSheet() {
        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Opens a race from the Community tab. Without a stored token it only navigates to login from
     * the Community root. With a token it shows progress and requests the activity.
     */
    fun getActivity(activityId: Int) {
        runOnUiThread {
            Handler(Looper.getMainLooper()).postDelayed({
                mainBinding.bottomNavigationView.selectedItemId = R.id.main_community

                navController?.value?.popBackStack(R.id.communityFragment, inclusive = false)

                // The destination check guards the action, which only exists when the Community
                // root is current after the pop.
                if (Settings.userToken.isNullOrEmpty()) {
                    val id = navController?.value?.currentDestination?.id ?: 0
                    if (id == R.id.communityFragment) {
                        navController?.value?.navigate(
                            R.id.action_communityFragment_to_login_main
                        )
                    }

                    return@postDelayed
                }

                getProgressDialog()?.show()

                val api = apiServiceV2 ?: return@postDelayed

                // the answer is handled as the race of CommunityV2Fragment (the data classes have no activity author)
                api.getActivity(activityId).enqueue(MainTabActivityGetActivityClosure1x1x1(this@MainTabActivity))
            }, 250)
        }
    }

    /**
     * Loads a public tracker training and opens its author's profile and then its comments screen,
     * both from Community. A failure only closes the progress dialog.
     */
    private fun getPublicTraining(publicId: String) {
        mainBinding.bottomNavigationView.selectedItemId = R.id.main_community

        getProgressDialog()?.show()

        val api = apiServiceV2 ?: return

        api.getPublicTraining(publicId)?.enqueue(object : Callback<TrackerTrainingResponse> {

            override fun onResponse(
                call: Call<TrackerTrainingResponse>,
                response: Response<TrackerTrainingResponse>
            ) {
                getProgressDialog()?.dismiss()

                // A response without a body still navigates, with null user and training
                // arguments.
                val args = Bundle().apply {
                    putSerializable("user", response.body()?.training?.author)
                    putSerializable("trackerTraining", response.body()?.training)
                    putBoolean("isChildFragment", true)
                }

                // The two checks run one after the other in a single block. The first navigation
                // makes the profile screen current, so the second check sees it and opens the
                // comments with the same arguments.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (navController?.value?.currentDestination?.id == R.id.communityFragment) {
                        navController?.value?.navigate(
                            R.id.action_communityFragment_to_main_profile,
                            args
                        )
                    }

                    if (navController?.value?.currentDestination?.id == R.id.profileFragment) {
                        navController?.value?.navigate(
                            R.id.action_profileFragment_to_trainingCommentsFragment,
                            args
                        )
                    }
                }, 250)
            }

            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                getProgressDialog()?.dismiss()
            }

        })
    }

    /**
     * Offers to continue or to save a training found unfinished in the database. The dialog is
     * built at once but shown 250 ms later, once the container view has posted it.
     */
    private fun showRecoverUnfinishedTrainingDialog(
        unfinishedTraining: TrackerTraining,
        plannedTraining: PlannedTraining?
    ) {
        val alertDialog = AlertDialog.Builder(this, R.style.AppThemeDialog)
            .setTitle(getString(R.string.attention))
            .setMessage(getString(R.string.unfinished_workout_found))
            .setPositiveButton(R.string.continue_) { _, _ ->
                continueUnfinishedTraining(plannedTraining)
            }
            .setNegativeButton(R.string.save) { _, _ ->
                saveUnfinishedTraining(unfinishedTraining, plannedTraining)
            }

        mainBinding.container.postDelayed({
            alertDialog.show()
        }, 250)
    }

    /**
     * Restarts the metrics service, as a foreground service from Android 8 on, and the interval
     * timer service when a planned training is linked. It then opens the tracker screen.
     */
    private fun continueUnfinishedTraining(plannedTraining: PlannedTraining?) {
        val mIntent = Intent(this, RunningMetricsService::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mIntent)
        } else {
            startService(mIntent)
        }

        plannedTraining?.let {
            val timerIntervalIntent = Intent(this, TimerIntervalService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(timerIntervalIntent)
            } else {
                startService(timerIntervalIntent)
            }
        }

        openTracker(null)
    }

    /**
     * Builds a full-screen popup whose switches are preset from the last saved choices. Done saves
     * the training, and close goes back to continuing it.
     */
    private fun saveUnfinishedTraining(
        unfinishedTraining: TrackerTraining,
        plannedTraining: PlannedTraining?
    ) {
        val layoutInflater = LayoutInflater.from(this)
        saveTrainingPopupBinding = PopupSaveTrackerTrainingBinding.inflate(layoutInflater, null, false)

        saveTrainingPopupBinding.btnDone.setOnClickListener {
            saveTrackerTraining(unfinishedTraining)
        }

        saveTrainingPopupBinding.btnClose.setOnClickListener {
            saveTrainingPopupWindow?.dismiss()
            continueUnfinishedTraining(plannedTraining)
        }

        val swInMyTrainings = saveTrainingPopupBinding.swInMyTrainings
        val swInPublicFeed = saveTrainingPopupBinding.swInPublicFeed
        val swTakeInMyStatistics = saveTrainingPopupBinding.swTakeInMyStatistics

        swInMyTrainings.isChecked = Settings.saveTrainingInMy
        swInPublicFeed.isChecked = Settings.saveTrainingInFeed
        swTakeInMyStatistics.isChecked = Settings.takeInMyStatistics

        saveTrainingPopupWindow = PopupWindow(
            saveTrainingPopupBinding.root,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            false
        )
        saveTrainingPopupWindow?.contentView = saveTrainingPopupBinding.root

        saveTrainingPopupWindow?.isOutsideTouchable = false
        saveTrainingPopupWindow?.animationStyle = R.style.PopupSideMenu

        showSaveTrainingPopup()
    }

    private fun showSaveTrainingPopup() {
        saveTrainingPopupWindow?.showAtLocation(
            mainBinding.container,
            Gravity.BOTTOM,
            0, 0
        )
    }

    /**
     * Closes the training with the current time and saves the switch choices both as defaults and
     * on the training. It repairs segment end times and stores the duration in the background,
     * then tells the user or uploads. A training without an id stops after the popup closes.
     */
    private fun saveTrackerTraining(unfinishedTraining: TrackerTraining) {
        saveTrainingPopupWindow?.dismiss()

        val swInMyTrainings = saveTrainingPopupBinding.swInMyTrainings
        val swInPublicFeed = saveTrainingPopupBinding.swInPublicFeed
        val swTakeInMyStatistics = saveTrainingPopupBinding.swTakeInMyStatistics

        Settings.saveTrainingInMy = swInMyTrainings.isChecked
        Settings.saveTrainingInFeed = swInPublicFeed.isChecked
        Settings.takeInMyStatistics = swTakeInMyStatistics.isChecked

        val saveInPublicFeed = swInPublicFeed.isChecked
        val takeInMyStatistics = swTakeInMyStatistics.isChecked

        val finish = Date().time

        unfinishedTraining.timestamp_finish = finish
        unfinishedTraining.finished_at = Formatter.dateTimeSecFormat.format(finish)

        unfinishedTraining.isPublic = saveInPublicFeed
        unfinishedTraining.inStatistics = takeInMyStatistics

        unfinishedTraining.id?.let { trainingId ->

            GlobalScope.launch {
                // The open segment's end is taken from the timestamp of its first point when it
                // carries points. Only if that leaves it empty does it get the current time.
                db.trackSegmentDao.getUnfinishedTrackSegments(trainingId)?.let { trackSegment ->
                    trackSegment.points?.firstOrNull()?.let { trackPoint ->
                        trackSegment.timestamp_finish = trackPoint.timestamp
                        db.trackSegmentDao.update(trackSegment)
                    }

                    if (trackSegment.timestamp_finish == null) {
                        trackSegment.timestamp_finish = finish
                        db.trackSegmentDao.update(trackSegment)
                    }
                }

                // Each segment's points are reloaded from the point table. A missing end is filled
                // from the first point, or else from the finish time, so every segment ends up
                // with an end.
                val segments = db.trackSegmentDao.getTrackSegments(trainingId)

                segments.onEach { trackSegment ->
                    trackSegment.id?.let {
                        trackSegment.points = db.trackPointDao.getTrackPoints(it) as ArrayList<TrackPoint>
                    }

                    if (trackSegment.timestamp_finish == null) {
                        trackSegment.points?.firstOrNull()?.timestamp?.let {
                            trackSegment.timestamp_finish = it
                            db.trackSegmentDao.update(trackSegment)
                        }
                    }

                    if (trackSegment.timestamp_finish == null) {
                        trackSegment.timestamp_finish = finish
                        db.trackSegmentDao.update(trackSegment)
                    }
                }

                // Only segments with both timestamps count, and the sum is in milliseconds. For
                // example, segments of 0 to 60000 and 120000 to 180000 add up to 120000, which
                // gives a duration of 120.
                var totalTime = 0L
                segments.onEach { trackSegment ->
                    if (trackSegment.timestamp != null && trackSegment.timestamp_finish != null)
                        totalTime += trackSegment.timestamp_finish!! - trackSegment.timestamp!!
                }
                unfinishedTraining.duration = totalTime / 1000

                db.trackerTrainingDao.update(unfinishedTraining)

                // The planned training linked to this one is deleted from the local table once the
                // training is closed.
                unfinishedTraining.planned_training_id?.let {
                    db.plannedTrainingDao.deleteTrainings(it.toLong())
                }

            }.invokeOnCompletion {
                // invokeOnCompletion runs when the coroutine ends, even if it failed, and may run
                // off the main thread, so each UI step is posted through runOnUiThread. With a
                // token and a connection it uploads. Otherwise it only shows the saved banner.
                if (Settings.userToken.isNullOrEmpty()) {
                    runOnUiThread {
                        showMainBanner(getString(R.string.training_saved_message), Gravity.TOP)
                    }
                } else {
                    val isInternetAvailable = API.Factory.isInternetAvailable(this)

                    if (isInternetAvailable) {
                        SimpleRunApplication.instance.uploadSavedTrainingsToServer()

                        runOnUiThread {
                            showProgressDialog()
                        }
                    } else {
                        runOnUiThread {
                            showMainBanner(getString(R.string.training_saved_message), Gravity.TOP)
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the progress dialog up for 5 s while the upload runs. It then hides it, switches to My
     * Day after another 250 ms, pops to the My Day root and asks it to reload.
     */
    private fun showProgressDialog() {
        getProgressDialog()?.show()

        Handler(Looper.getMainLooper()).postDelayed({
            getProgressDialog()?.hide()

            runOnUiThread {
                Handler(Looper.getMainLooper()).postDelayed({
                    mainBinding.bottomNavigationView.selectedItemId = R.id.main_my_day_events

                    navController?.value?.popBackStack(R.id.myDayEventsFragment, inclusive = false)

                    val fragment: Fragment? = childFragmentManager?.fragments?.getOrNull(0)
                    if (fragment is MyDayEventsFragment) {
                        fragment.updateContent()
                    }
                }, 250)
            }
        }, 5000)
    }

    /**
     * Sends the screen name to the logger of the selected tab. For the instruments and Simpla Plus
     * tabs the logger is chosen by the fragment class of the third back-stack entry, and unlisted
     * classes fall back to the instruments logger.
     */
    override fun logFragment(className: String) {
        when (mainBinding.bottomNavigationView.selectedItemId) {
            R.id.main_my_day_events -> {
                MyDayLogger.getInstance(this).logMyDayFragment(className)
            }
            R.id.main_community -> {
                CommunityLogger.getInstance(this).logCommunityFragment(className)
            }
            R.id.main_tracker -> {
                TrackerLogger.getInstance(this).logTrackerFragment(className)
            }
            R.id.main_instruments,
            R.id.main_simpla_plus -> {
                val backStackEntry = navController?.value?.currentBackStack?.value ?: emptyList()
                // With fewer than three entries (lastIndex below 2) no class name is found, and
                // the else branch logs to the instruments logger.
                val classNavName = if (backStackEntry.lastIndex >= 2) {
                    val navDestination = backStackEntry[2].destination
                    val navDestinationFragment = navDestination as? FragmentNavigator.Destination
                    navDestinationFragment?.className
                } else null

                when (classNavName) {
                    IntervalTimersFragment::class.java.name -> {
                        IntervalTimerLogger.getInstance(this).logIntervalTimerFragment(className)
                    }
                    PulseZoneFragment::class.java.name,
                    PulseZoneHeartrateFragment::class.java.name -> {
                        PulseZonesLogger.getInstance(this).logPulseZonesFragment(className)
                    }
                    MetronomeFragment::class.java.name -> {
                        MetronomeLogger.getInstance(this).logMetronomeFragment(className)
                    }
                    // The distance calculator and the pace calculator report to the same logger.
                    CalcDistanceFragment::class.java.name -> {
                        CalcDistancePaceLogger.getInstance(this).logCalcDistancePaceFragment(className)
                    }
                    CalcTempFragment::class.java.name -> {
                        CalcDistancePaceLogger.getInstance(this).logCalcDistancePaceFragment(className)
                    }
                    CalcSneakersSizeFragment::class.java.name -> {
                        CalcSneakersSizesLogger.getInstance(this).logCalcSneakersSizesFragment(className)
                    }
                    RacesCalendarFragment::class.java.name -> {
                        RacesCalendarLogger.getInstance(this).logRacesCalendarFragment(className)
                    }
                    EventFragment::class.java.name -> {
                        OnlineRaceLogger.getInstance(this).logOnlineRaceFragment(className)
                    }
                    else -> {
                        InstrumentsLogger.getInstance(this).logInstrumentsFragment(className)
                    }
                }
            }
            R.id.main_profile -> {
                ProfileLogger.getInstance(this).logProfileFragment(className)
            }
        }
    }

    /**
     * Maps the selected tab to an analytics section, and returns null for an id not listed here.
     */
    override val openFromSection: OpenFromSection? get() {
        return when(mainBinding.bottomNavigationView.selectedItemId) {
            R.id.main_my_day_events -> OpenFromSection.myDay
            R.id.main_community -> OpenFromSection.community
            R.id.main_tracker -> OpenFromSection.tracker
            // On the instruments tab, an event screen shown as the first child counts as an online
            // race.
            R.id.main_instruments -> {
                return when (childFragmentManager?.fragments?.getOrNull(0)) {
                    is EventFragment -> OpenFromSection.onlineRace
                    else -> OpenFromSection.instruments
                }
            }
            R.id.main_simpla_plus -> OpenFromSection.simplaPlus
            R.id.main_profile -> OpenFromSection.profile
            else -> null
        }
    }

    /**
     * Fetches a planned training and hands it to completion only when the body holds one. A null
     * id is sent as -1. Errors are logged, and the progress dialog is closed on either outcome.
     */
    internal fun getPlannedTraining(
        trainingId: Int?,
        completion: (PlannedTraining) -> Unit
    ) {
        getProgressDialog()?.show()

        val api = apiServiceV2 ?: return

        api.getPlannedTraining(trainingId?.toInt() ?: -1)?.enqueue(object : Callback<PlannedTrainingResponse?> {

            override fun onResponse(
                call: Call<PlannedTrainingResponse?>,
                response: Response<PlannedTrainingResponse?>
            ) {
                getProgressDialog()?.dismiss()

                response.body()?.training?.let { training ->
                    completion(training)
                }

                // Error bodies are parsed into BaseResponse only for the log. A body that does not
                // parse logs the exception instead.
                response.errorBody()?.let {
                    try {
                        val errorModel = Gson().fromJson(
                            it.string(),
                            BaseResponse::class.java
                        )
                        errorModel?.let { error ->
                            Log.d("MY_TAG", "ERROR: ${error.message ?: error.error}")
                        }
                    } catch (exception: Exception) {
                        Log.d("MY_TAG", exception.message ?: exception.toString())
                    }
                }
            }

            override fun onFailure(call: Call<PlannedTrainingResponse?>, t: Throwable) {
                getProgressDialog()?.dismiss()

                Log.d("MY_TAG", t.message ?: t.toString())
            }

        })
    }

    /**
     * Fetches an article for the signed-in API. A null id is sent as 0, and completion only runs
     * when the body holds an article.
     */
    internal fun getEducationArticle(
        articleId: Int?,
        completion: (EducationArticle) -> Unit
    ) {
        getProgressDialog()?.show()

        val api = apiServiceV2 ?: return

        api.getEducationArticle(articleId?.toInt() ?: 0)?.enqueue(object : Callback<EducationArticleResponse?> {

            override fun onResponse(
                call: Call<EducationArticleResponse?>,
                response: Response<EducationArticleResponse?>
            ) {
                getProgressDialog()?.dismiss()

                response.body()?.article?.let { article ->
                    completion(article)
                }
            }

            override fun onFailure(call: Call<EducationArticleResponse?>, t: Throwable) {
                getProgressDialog()?.dismiss()

                Log.d("MY_TAG", t.message ?: t.toString())
            }

        })
    }

    /**
     * Same flow as getEducationArticle, but through the public article call, again sending a null
     * id as 0.
     */
    internal fun getPublicEducationArticle(
        articleId: Int?,
        completion: (EducationArticle) -> Unit
    ) {
        getProgressDialog()?.show()

        val api = apiServiceV2 ?: return

        api.getPublicEducationArticle(articleId?.toInt() ?: 0)?.enqueue(object : Callback<EducationArticleResponse?> {

            override fun onResponse(
                call: Call<EducationArticleResponse?>,
                response: Response<EducationArticleResponse?>
            ) {
                getProgressDialog()?.dismiss()

                response.body()?.article?.let { article ->
                    completion(article)
                }
            }

            override fun onFailure(call: Call<EducationArticleResponse?>, t: Throwable) {
                getProgressDialog()?.dismiss()

                Log.d("MY_TAG", t.message ?: t.toString())
            }

        })
    }

    /**
     * Applies the status-bar color and insets to the nav host container through the two-argument
     * overload.
     */
    internal fun setupInsetsSetStatusBarColor(color: Int) {
        setupInsetsSetStatusBarColor(mainBinding.mainTabNavHostFragment, color)
    }

}
