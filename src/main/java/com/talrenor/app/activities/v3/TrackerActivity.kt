/*
 * Hosts the tracker screen: bottom navigation over a single nav graph, an action bar whose title
 * follows the selected training type, a self-dismissing popup banner and a bottom sheet of
 * training type groups. The selected type starts from Settings. Picking a type in the sheet
 * updates the title, hides the sheet and forwards the choice to the nav host's first child
 * fragment when it is a RecordTrainingPagerFragment. Back first hides an open sheet, then
 * finishes. The sheet behavior stays null until setupTrackerTrainingTypeGroupsBottomSheet runs,
 * and every sheet call before then is skipped by its safe call.
 */
package com.talrenor.app.activities.v3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunActivity
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.adapters.v3.TrackerTrainingTypeGroupsAdapter
import com.talrenor.app.adapters.v3.TrackerTrainingTypesAdapter
import com.talrenor.app.analytics.OpenFromSection
import com.talrenor.app.analytics.TrackerLogger
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.ActivityTrackerBinding
import com.talrenor.app.databinding.PopupBannerViewBinding
import com.talrenor.app.extensions.setupWithNavController
import com.talrenor.app.fragments.tracker.RecordTrainingPagerFragment
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.objects.tracker.TrackerTrainingType

class TrackerActivity: SimpleRunActivity(), SimpleRunAnalyticsActivity, TrackerTrainingTypesAdapter.OnTrackerTrainingTypeClickListener {
    override val openFromSection: OpenFromSection
        get() = OpenFromSection.tracker

    private var popupWindow: PopupWindow? = null
    private var bottomSheetTrainingTypeGroupsBehavior: BottomSheetBehavior<View>? = null
    /**
     * Read from Settings once, when the activity is constructed; the shown code never reloads it.
     */
    private var trackerTrainingTypeGroupsResponse: TrackerTrainingTypeGroupsResponse? = Settings.trackerTrainingTypeGroups
    /**
     * Prefers Settings.trackerTrainingType and falls back to Settings.selectedTrackerTrainingType.
     * The custom setter does not run for this initializer, so onCreate sets the action bar title
     * itself.
     */
    var selectedTrackerTrainingType: TrackerTrainingType? = Settings.trackerTrainingType ?: Settings.selectedTrackerTrainingType
        set(value) {
            field = value
            // A null type clears the action bar title.
            supportActionBar?.title = value?.name
        }

    private lateinit var mainBinding: ActivityTrackerBinding
    private lateinit var popupBannerViewBinding: PopupBannerViewBinding

    private var navController: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainBinding = ActivityTrackerBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        popupBannerViewBinding = PopupBannerViewBinding.inflate(layoutInflater)

        setupInsetsSetStatusBarColor(mainBinding.trackerNavHostFragment, Color.WHITE, true)

        onBackPressedDispatcher.addCallback(
            this, // LifecycleOwner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Only an expanded or half-expanded sheet is closed by back; a collapsed or
                    // hidden sheet, or a null behavior, finishes the activity.
                    if (bottomSheetTrainingTypeGroupsBehavior?.state == BottomSheetBehavior.STATE_EXPANDED || bottomSheetTrainingTypeGroupsBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

                    } else {
                        finish()
                    }
                }
            }
        )

        // Setup the action bar
        supportActionBar?.let {
            it.elevation = 0f
            it.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_collapse)
            it.title = selectedTrackerTrainingType?.name
        }

        setupBottomNavigationBar()

        val activity = this
        // Tapping the dimmed background behind the sheet hides the sheet.
        mainBinding.viewBackground.setOnClickListener {
            activity.bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        // Assigns the behavior that back handling, the background tap and
        // showTrackerTrainingTypeGroupsBottomSheet all act on.
        setupTrackerTrainingTypeGroupsBottomSheet()
    }

    private fun setupBottomNavigationBar() {

        // Create a list of all navigation menu item layouts which should be inflated into the bottom navigation view
        val navGraphIds = listOf(R.navigation.tracker)
        // Setup the bottom navigation view with a list of navigation graphs
        val controller = mainBinding.bottomNavigationView.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.tracker_nav_host_fragment,
            intent = intent
        )

        // Selects the item for the only graph in the list.
        mainBinding.bottomNavigationView.selectedItemId = R.id.tracker

        // Whenever the selected controller changes, setup the action bar.
        val activity = this
        // The LiveData emits the active NavController, and a destination listener is added on each
        // emission.
        controller.observe(this) { navController ->
            navController.addOnDestinationChangedListener { _, destination, arguments ->
                if (destination.id == R.id.recordTrainingPagerFragment) {
                    activity.supportActionBar?.let {
                        it.setHomeAsUpIndicator(R.drawable.ic_collapse)
                        it.title = activity.selectedTrackerTrainingType?.name
                    }

                } else {
                    activity.supportActionBar?.let {
                        it.setHomeAsUpIndicator(null)
                        it.title = destination.label
                    }

                    // A "title" string argument, when present, replaces the label through the
                    // activity title.
                    arguments?.getString("title")?.let { title ->
                        activity.title = title
                    }
                }
            }
        }

        navController = controller
    }

    /**
     * Support navigate up from the action bar
     */
    override fun onSupportNavigateUp(): Boolean {
        // Returns false when no controller has been emitted yet or nothing could be popped.
        return navController?.value?.popBackStack() ?: false
    }

    /**
     * Shows a full-width banner at the given gravity, with a y offset of twice default_margin. Any
     * banner already showing is dismissed first. A tap or a 3-second timer dismisses the popup,
     * and both read the field when they fire, so each closes whichever banner is current at that
     * moment.
     */
    fun showMainBanner(text: String, gravity: Int) {
        val popupBannerViewBinding: PopupBannerViewBinding = PopupBannerViewBinding.inflate(layoutInflater)
        popupBannerViewBinding.tvBannerText.text = text

        val activity = this
        popupBannerViewBinding.cvBannerCard.setOnClickListener {
            activity.runOnUiThread {
                activity.popupWindow?.dismiss()
            }
        }

        popupWindow?.dismiss()
        // Not focusable, so the banner does not take input focus from the activity.
        popupWindow = PopupWindow(popupBannerViewBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
            setContentView(popupBannerViewBinding.root)
        }

        popupWindow?.isClippingEnabled = false
        // Touches outside the banner neither dismiss it nor reach it.
        popupWindow?.setOutsideTouchable(false)
        popupWindow?.animationStyle = R.style.PopupWindowTop
        runOnUiThread {
            popupWindow?.showAtLocation(activity.mainBinding.container, gravity, 0, resources.getDimensionPixelSize(R.dimen.default_margin) * 2)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            activity.runOnUiThread {
                activity.popupWindow?.dismiss()
            }
        }, 3_000)
    }

    private fun setupTrackerTrainingTypeGroupsBottomSheet() {
        bottomSheetTrainingTypeGroupsBehavior = BottomSheetBehavior.from(mainBinding.bsTrainingTypeGroups.root)
        bottomSheetTrainingTypeGroupsBehavior?.isFitToContents = true
        // The half-expanded state sits at 80% of the parent's height.
        bottomSheetTrainingTypeGroupsBehavior?.halfExpandedRatio = 0.80f

        bottomSheetTrainingTypeGroupsBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The dim view is gone only when the sheet is collapsed or hidden; it stays
                // visible while the sheet is dragging, settling or open.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mainBinding.viewBackground.visibility = View.GONE

                } else {
                    mainBinding.viewBackground.visibility = View.VISIBLE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Alpha lags the slide offset by 0.35. Fully expanded (offset 1) gives 0.65,
                // offset 0.5 gives 0.15, and offset 0.35 gives a fully transparent background.
                val alpha = slideOffset - 0.35f
                mainBinding.viewBackground.alpha = alpha
            }
        })
    }

    /**
     * Builds a new adapter on every call, with an empty list when no groups were loaded, and marks
     * the current selection. It scrolls to that selection, then half-expands the sheet.
     */
    fun showTrackerTrainingTypeGroupsBottomSheet() {
        val groupsAdapter = TrackerTrainingTypeGroupsAdapter(this)
        groupsAdapter.setTrackerTrainingTypeGroups(trackerTrainingTypeGroupsResponse?.groups ?: arrayListOf())
        groupsAdapter.setSelectedTrackerTrainingType(selectedTrackerTrainingType)

        mainBinding.bsTrainingTypeGroups.btnClose.setOnClickListener {
            bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }

        mainBinding.bsTrainingTypeGroups.rvTrackerTrainingTypeGroups.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = groupsAdapter
        }

        // A negative index in either position means the selection was not found, so the list keeps
        // its default position.
        val (groupIndex, trainingTypeIndex) = groupsAdapter.getIndexOffsetForSelectedTrainingType()
        if (groupIndex >= 0 && trainingTypeIndex >= 0) {
            runOnUiThread {
                (mainBinding.bsTrainingTypeGroups.rvTrackerTrainingTypeGroups.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(groupIndex, -trainingTypeIndex)
            }
        }

        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Invoked by the adapter when a type is tapped.
     */
    override fun onTrackerTrainingTypeClick(type: TrackerTrainingType) {
        selectedTrackerTrainingType = type

        bottomSheetTrainingTypeGroupsBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // Only the nav host's first child fragment is told of the change, and only when it is a
        // RecordTrainingPagerFragment.
        val fragment = childFragmentManager.fragments.firstOrNull() as? RecordTrainingPagerFragment
        fragment?.onTrackerTrainingTypeClick(type)
    }

    /**
     * Looks up the NavHostFragment from the container view on every access and returns that
     * fragment's child manager.
     */
    private val childFragmentManager: FragmentManager
        get() {
            val fragment = mainBinding.trackerNavHostFragment.getFragment<NavHostFragment>()
            return fragment.childFragmentManager
        }

    /**
     * Passes the fragment class name to the TrackerLogger instance for this context.
     */
    override fun logFragment(className: String) {
        TrackerLogger.getInstance(this).logTrackerFragment(className)
    }
}
