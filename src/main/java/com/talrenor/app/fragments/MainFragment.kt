/*
 * Drives the app's home screen: it inflates the layout, wires every menu card, button and carousel
 * to navigation actions, and fills the screen from several asynchronous sources. Reels and
 * products come from the activity-scoped MainViewModel as LiveData observed on the view lifecycle.
 * Banners, the latest feed, the profile, promo taps and login use Retrofit callbacks that write
 * straight into the view binding. Skeleton placeholders cover the reels strip and the four
 * personal menu cards until data arrives; setupMainMenu reveals the cards, and onMainMenuClick
 * ignores taps while any card skeleton still shows. A login or logout result resets both carousels
 * and all skeletons, and a local broadcast receiver, registered in onViewCreated and unregistered
 * in onDestroyView, keeps the interval-timer card's progress indicator in step with its service.
 */
package com.talrenor.app.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.slider.library.Indicators.PagerIndicator
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.BaseSliderView
import com.daimajia.slider.library.Transformers.BaseTransformer
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonConfig
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.UploadReelActivity
import com.talrenor.app.activities.WelcomeActivity
import com.talrenor.app.adapters.ProductsCarouselItemAdapter
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.common.Settings
import com.talrenor.app.components.BannerSliderView
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.components.MainMenuItem
import com.talrenor.app.databinding.FragmentMainBinding
import com.talrenor.app.databinding.LoginDialogBinding
import com.talrenor.app.network.API
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.LatestFeedResponse
import com.talrenor.app.network.LoginRequestData
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.network.Uploads
import com.talrenor.app.objects.Banner
import com.talrenor.app.objects.Language
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.Product
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.PromoType
import com.talrenor.app.objects.PulseZone
import com.talrenor.app.objects.User
import com.talrenor.app.reels.ReelsItemAdapter
import com.talrenor.app.reels.ReelsActivity
import com.talrenor.app.services.MessagingService
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story
import com.talrenor.app.viewmodels.MainViewModel
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is itself the listener for story, add-reel, more-reels and product taps: both
 * adapters are built with it, and onViewCreated also hands it to MainViewModel in those four
 * roles.
 */
class MainFragment : SimpleRunFragment(), AppBarLayout.OnOffsetChangedListener,
    StoriesItemAdapter.OnStoryClickListener, ReelsItemAdapter.OnAddStoryClickListener,
    ReelsItemAdapter.OnMoreReelsClickListener, ProductsCarouselItemAdapter.OnProductClickListener {
    /**
     * Each skeleton is created only while its field is null, so a recreated view keeps the
     * placeholder objects of this fragment instance; showSkeleton and showOriginal later switch
     * between placeholder and real content.
     */
    private var communitySceleton: Skeleton? = null
    private var feedSceleton: Skeleton? = null
    private var profileSceleton: Skeleton? = null
    private var trainingsSceleton: Skeleton? = null
    private var reelsSkeleton: Skeleton? = null
    /**
     * Set from the review-mode response header in getMyProfile with toInt, so a non-numeric header
     * value throws inside that callback.
     */
    var reviewMode: Int = 0
    /**
     * Every assignment, including null, redraws the five user-menu cards and the profile button
     * from user_menu; a missing menu entry gives its card a null item and no badge, because the
     * badge flag falls back to false and the count to 0.
     */
    var user: User? = null
        set(value) {
            field = value
            val menu = user?.user_menu
            mainBinding.menuAllPrograms.setUserMenuItem(menu?.all_programs)
            mainBinding.menuAllPrograms.makeBadge(
                menu?.all_programs?.badge ?: false,
                menu?.all_programs?.badge_count ?: 0
            )
            mainBinding.menuTraining.setUserMenuItem(menu?.trainings)
            mainBinding.menuTraining.makeBadge(
                menu?.trainings?.badge ?: false,
                menu?.trainings?.badge_count ?: 0
            )
            mainBinding.menuFeed.setUserMenuItem(menu?.feed)
            mainBinding.menuFeed.makeBadge(
                menu?.feed?.badge ?: false,
                menu?.feed?.badge_count ?: 0
            )
            mainBinding.menuCommunity.setUserMenuItem(menu?.community)
            mainBinding.menuCommunity.makeBadge(
                menu?.community?.badge ?: false,
                menu?.community?.badge_count ?: 0
            )
            mainBinding.menuProfile.setUserMenuItem(menu?.profile)
            mainBinding.menuProfile.makeBadge(
                menu?.profile?.badge ?: false,
                menu?.profile?.badge_count ?: 0
            )
            // The profile button shows the user name in upper case, or no text when there is none,
            // and is visible only while the profile menu item carries a link URL; a tap goes
            // through onMainMenuClick exactly like a tap on the profile card.
            with(mainBinding.btnUserProfile) {
                text = null
                // Locale.ROOT keeps the upper-casing independent of the device language, for
                // example in locales with dotted and dotless i.
                user?.getUserName()?.let { text = it.uppercase(Locale.ROOT) }
                setUnderlined()
                setOnClickListener {
                    onMainMenuClick(mainBinding.menuProfile)
                }
                isVisible = user?.user_menu?.profile?.link?.url != null
            }
        }
    /**
     * Passed only to the direct navigation to the heart-rate entry screen in the pulse-zone
     * handler.
     */
    private val navOptions = NavigationOptions.getNavOptions()
    /**
     * Scoped to the host activity, so stories and products outlive this fragment's view and can be
     * reused when the view is created again.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private lateinit var mainBinding: FragmentMainBinding
    /**
     * Kept between login dialogs so that a failed attempt reopens the dialog with the previous
     * email filled in.
     */
    var email = ""
    /**
     * After checkBannersDates this holds only banners whose date range covers the current moment;
     * onResume uses its emptiness to hide the banner container before the fresh request has
     * answered.
     */
    var banners: List<Banner> = emptyList()
    private val stateChangeReceiver = TimerIntervalStateChangeReceiver()
    /**
     * Starts at API.apiVersion and is replaced by the backend-version header in getMyProfile; the
     * value travels to the web view when a menu link opens there.
     */
    var apiVersion = API.apiVersion
    /**
     * Both adapters are built with the fragment instance, so they outlive a destroyed view and are
     * reattached to the new RecyclerViews in onViewCreated.
     */
    var reelsAdapter = ReelsItemAdapter(this, this, this)
    var productsAdapter = ProductsCarouselItemAdapter(this)
    /**
     * Activity-result launchers must be registered before the fragment is created, which is why
     * this is a property initializer. When ReelsActivity finishes with RESULT_OK and an
     * updatedReels extra that casts to ReelsResponse, its reels list goes to the view model; any
     * other result, or an extra of another type, is dropped by the safe cast.
     */
    private val storyClickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.extras?.getSerializable("updatedReels")?.let { serializable ->
                    val reels = serializable as? ReelsResponse
                    reels?.reels?.let { reels ->
                        mainViewModel.updateReels(reels)
                    }
                }
            }
        }

    /**
     * Filled in onViewCreated, so it is null before the view exists; every use below goes through
     * a safe call.
     */
    var appCompatActivity: AppCompatActivity? = null

    companion object {
        /**
         * Key of the fragment result that a login or logout screen posts back; the listener in
         * onViewCreated reads its userLogin and userLogout booleans.
         */
        const val LOGIN_RESULT_LISTENER_KEY = "loginResultKey"
        const val STORIES_REQUEST_CODE = 1
        const val REQUEST_VIDEO_CODE = 2
        const val SELECT_FILE_REQUEST_CODE = 3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, as the fragment manager adds the returned root to the
        // container itself.
        mainBinding = FragmentMainBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null activity stays null, but a host that is not an AppCompatActivity makes this cast
        // throw.
        appCompatActivity = activity as AppCompatActivity?
        mainBinding.appBar.addOnOffsetChangedListener(this)
        mainBinding.cvMotivationBanner.setOnClickListener {
            onAddReelClick()
        }
        // Closing stores the current time; onResume keeps the banner hidden until ten whole days
        // have passed since then.
        mainBinding.btnCloseMotivationBanner.setOnClickListener {
            mainBinding.cvMotivationBanner.isVisible = false
            Settings.motivationBannerClosedAt = Date().time
        }
        // Spacing between reel items, converted from a dimension resource to whole pixels by
        // truncation.
        val spacing = resources.getDimension(R.dimen.reels_interitem_margin).toInt()
        val itemDecorator = HorizontalSpaceItemDecoration(0, 0, spacing)
        with(mainBinding.rvReels) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(itemDecorator)
            adapter = reelsAdapter
        }
        // Reels are requested only when the shared view model holds no stories yet, so returning
        // to this screen reuses stories loaded earlier instead of fetching again.
        if (mainViewModel.stories?.stories.isNullOrEmpty()) {
            getReels()
        }
        with(mainBinding.rvProductsCarousel) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = productsAdapter
        }
        // Products, unlike reels, are requested on every view creation.
        getProductsCarousel()
        // The activity-scoped view model keeps a reference to this fragment for all four click
        // roles.
        mainViewModel.onStoryClickListener = this
        mainViewModel.onAddStoryClickListener = this
        mainViewModel.onProductClickListener = this
        mainViewModel.onMoreReelsClickListener = this
        // Shared shimmer settings for the four menu-card skeletons; the reels skeleton below sets
        // its own corner radius from a dimension resource.
        val config = SkeletonConfig.default(requireContext())
            .apply {
                shimmerAngle = 45
                maskCornerRadius = 16f
            }
        if (reelsSkeleton == null) {
            // Fills the reel strip with five placeholder copies of the reel item layout, rounded
            // like real reels, until the observer in getReels calls showOriginal.
            reelsSkeleton = mainBinding.rvReels.applySkeleton(
                R.layout.item_reel, 5
            ).apply {
                maskCornerRadius =
                    resources.getDimensionPixelSize(R.dimen.reels_corner_radius).toFloat()
                shimmerAngle = 45
            }
            reelsSkeleton?.showSkeleton()
        }
        // Opens the training recorder pager with its title passed as a navigation argument.
        mainBinding.btnRecordTraining.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.title_record_training))
            findNavController().navigate(
                R.id.action_mainFragment_to_recordTrainingPagerFragment,
                options
            )
        }
        // Each personal card forwards its tap to onMainMenuClick, which ignores the tap while any
        // card skeleton shows and otherwise opens the card's link or the login screen.
        mainBinding.menuAllPrograms.itemContainerCardView?.setOnClickListener {
            onMainMenuClick(mainBinding.menuAllPrograms)
        }
        // The training, feed, profile and community cards each get a skeleton built from the
        // shared config, shown at once and removed by setupMainMenu.
        if (trainingsSceleton == null) {
            trainingsSceleton = mainBinding.menuTraining.createSkeleton(config)
            trainingsSceleton?.showSkeleton()
        }
        mainBinding.menuTraining.itemContainerCardView?.setOnClickListener {
            onMainMenuClick(mainBinding.menuTraining)
        }

        if (feedSceleton == null) {
            feedSceleton = mainBinding.menuFeed.createSkeleton(config)
            feedSceleton?.showSkeleton()
        }
        mainBinding.menuFeed.itemContainerCardView?.setOnClickListener {
            onMainMenuClick(mainBinding.menuFeed)
        }
        if (profileSceleton == null) {
            profileSceleton = mainBinding.menuProfile.createSkeleton(config)
            profileSceleton?.showSkeleton()
        }
        mainBinding.menuProfile.itemContainerCardView?.setOnClickListener {
            onMainMenuClick(mainBinding.menuProfile)
        }
        if (communitySceleton == null) {
            communitySceleton = mainBinding.menuCommunity.createSkeleton(config)
            communitySceleton?.showSkeleton()
        }
        mainBinding.menuCommunity.itemContainerCardView?.setOnClickListener {
            onMainMenuClick(mainBinding.menuCommunity)
        }
        // The tool cards from here on navigate directly with a title argument and need no login.
        mainBinding.menuMetronome.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.metronome_title))
            findNavController().navigate(R.id.action_mainFragment_to_metronomeFragment, options)
        }
        mainBinding.menuTemp.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.calc_temp_title))
            findNavController().navigate(R.id.action_mainFragment_to_calcTempFragment, options)
        }
        mainBinding.menuDistance.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.calc_distance_title))
            findNavController().navigate(
                R.id.action_mainFragment_to_calcDistanceFragment,
                options
            )
        }
        // With a stored heart rate above 0 the zones screen opens directly; otherwise the
        // heart-rate entry screen opens first, reached by destination id with the shared
        // navOptions rather than by an action.
        mainBinding.menuPulseZone.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.pulse_zone_title))
            if (Settings.selectedHeartRate > 0) {
                findNavController().navigate(
                    R.id.action_mainFragment_to_pulseZoneFragment,
                    options,
                )
            } else {
                findNavController().navigate(
                    R.id.pulseZoneHeartrateFragment,
                    options,
                    navOptions
                )
            }
        }
        // This handler lasts only until onStart, which sets the running-metrics listener again
        // according to whether its service is running.
        mainBinding.menuRunningMetrics.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.tracker_title))
            findNavController().navigate(R.id.action_mainFragment_to_trackerPageFragment, options)
        }
        mainBinding.menuTimerInterval.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.my_trainings_title))
            findNavController().navigate(
                R.id.action_mainFragment_to_timerTrainingsFragment,
                options
            )
        }
        mainBinding.menuCalcSneakersSize.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.my_sneakers_title))
            findNavController().navigate(
                R.id.action_mainFragment_to_calcSneakersSizeFragment,
                options
            )
        }
        mainBinding.menuRacesCalendar.itemContainerCardView?.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.races_calendar_title))
            findNavController().navigate(R.id.action_mainFragment_to_racesCalendarFragment, options)
        }
        // The third menu card is shown only for the Russian language setting; elsewhere it is
        // hidden and its two cards get no click listeners, so the in-app keys that target them do
        // nothing.
        if (Settings.language == Language.russian.code) {
            mainBinding.llThirdMenuCard.visibility = View.VISIBLE
            // Both web cards open the web view with cookies cleared, the promo code hidden, no
            // reload on resume and not in profile mode.
            mainBinding.menuYoutube.itemContainerCardView?.setOnClickListener {
                val options = Bundle()
                options.putString("url", "https://www.youtube.com/channel/UCexamplechannel")
                options.putBoolean("clearCookies", true)
                options.putBoolean("hidePromoCode", true)
                options.putBoolean("reloadOnResume", false)
                options.putBoolean("isProfile", false)
                findNavController().navigate(R.id.action_mainFragment_to_webViewFragment, options)
            }
            mainBinding.menuNewsArticles.itemContainerCardView?.setOnClickListener {
                val options = Bundle()
                options.putString("url", Settings.articlesUrl)
                options.putBoolean("clearCookies", true)
                options.putBoolean("hidePromoCode", true)
                options.putBoolean("reloadOnResume", false)
                options.putBoolean("isProfile", false)
                findNavController().navigate(R.id.action_mainFragment_to_webViewFragment, options)
            }
        } else {
            mainBinding.llThirdMenuCard.visibility = View.GONE
        }
        mainBinding.btnAbout.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.about_title))
            findNavController().navigate(R.id.action_mainFragment_to_aboutFragment, options)
        }
        mainBinding.btnFeedback.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.feedback_title))
            findNavController().navigate(R.id.action_mainFragment_to_feedbackFragment, options)
        }
        mainBinding.btnLanguage.setOnClickListener {
            val options = Bundle()
            options.putString("title", getString(R.string.language_settings))
            findNavController().navigate(R.id.action_mainFragment_to_languageFragment, options)
        }
        // If a user was already set on this fragment instance, the card visibility is restored
        // from it before the setter below redraws the cards from the stored user.
        if (user != null) {
            setupMainMenu()
        }
        user = Settings.user
        // The slider starts with the Fade transformer; checkBannersDates switches to Default once
        // two or more banners are live.
        mainBinding.bannersSlider.setCustomIndicator(mainBinding.pageIndicator)
        mainBinding.bannersSlider.setPresetTransformer(SliderLayout.Transformer.Fade)
        // Registered for this view only; onDestroyView unregisters the same receiver instance.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(stateChangeReceiver, IntentFilter("on_timer_interval_state_change"))
        }
        // A login or logout clears stories (updating the adapter) and products, requests both
        // again and restores every placeholder: the reels skeleton and the four card skeletons
        // show again, and the card frames stay visible until setupMainMenu next runs.
        setFragmentResultListener(LOGIN_RESULT_LISTENER_KEY) { key, bundle ->
            if (bundle.getBoolean("userLogin") || bundle.getBoolean("userLogout")) {
                clearStoriesData(true)
                getReels()
                clearProductsData()
                getProductsCarousel()
                reelsSkeleton?.showSkeleton()
                mainBinding.flAllPrograms.visibility = View.GONE
                mainBinding.flTrainings.visibility = View.VISIBLE
                mainBinding.flFeed.visibility = View.VISIBLE
                mainBinding.flCommunity.visibility = View.VISIBLE
                mainBinding.flProfile.visibility = View.VISIBLE
                trainingsSceleton?.showSkeleton()
                feedSceleton?.showSkeleton()
                communitySceleton?.showSkeleton()
                profileSceleton?.showSkeleton()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The yellow action-bar background is applied again on every resume, after the host
        // activity exists.
        context?.let { appCompatActivity?.supportActionBar?.setBackgroundDrawable(ColorDrawable(
            ContextCompat.getColor(it, R.color.yellow_color))
        ) }
        // Uses the banner list from the previous request until getBanners, started below through
        // updateContent, replaces it.
        if (banners.isNullOrEmpty()) {
            mainBinding.bannerContainer.visibility = View.GONE
        } else {
            mainBinding.bannerContainer.visibility = View.VISIBLE
        }
        // Example: closed nine days and twenty-three hours ago, toDays truncates to 9 and the
        // banner stays hidden; from ten full days on it shows again.
        val currentTime = Date().time
        val motivationTime = currentTime - Settings.motivationBannerClosedAt
        mainBinding.cvMotivationBanner.isVisible = TimeUnit.MILLISECONDS.toDays(motivationTime) >= 10
        // Every resume reloads the profile or menu and the shared promo and banner data.
        updateContent()
    }

    override fun onStart() {
        super.onStart()
        // Each flag of the returned triple drives one card's progress indicator: first the
        // metronome, second the running-metrics card, third the interval-timer card.
        val runningServices = SimpleRunApplication.instance.runningServices()
        if (runningServices.first) {
            mainBinding.menuMetronome.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuMetronome.progressVisibility = View.GONE
        }
        // While that service runs, the running-metrics card opens the training recorder instead of
        // the tracker page; onStart comes after onViewCreated, so this listener replaces the one
        // set there.
        if (runningServices.second) {
            mainBinding.menuRunningMetrics.progressVisibility = View.VISIBLE
            mainBinding.menuRunningMetrics.itemContainerCardView?.setOnClickListener {
                val options = Bundle()
                options.putString("title", getString(R.string.title_record_training))
                findNavController().navigate(
                    R.id.action_mainFragment_to_recordTrainingPagerFragment,
                    options
                )
            }
        } else {
            mainBinding.menuRunningMetrics.progressVisibility = View.GONE
            mainBinding.menuRunningMetrics.itemContainerCardView?.setOnClickListener {
                val options = Bundle()
                options.putString("title", getString(R.string.tracker_title))
                findNavController().navigate(R.id.action_mainFragment_to_trackerPageFragment, options)
            }
        }
        // The interval-timer indicator is also updated later by the broadcast receiver through
        // updateTrainingState.
        if (runningServices.third) {
            mainBinding.menuTimerInterval.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuTimerInterval.progressVisibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so no broadcast reaches a fragment without
        // a view.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(stateChangeReceiver) }
    }

    /**
     * Shows the progress bar, then fetches banners; a failure or an empty body only resets the
     * list, leaving the slider as it was, while a body goes through checkBannersDates, which
     * rebuilds the slider.
     */
    private fun getBanners() {
        mainBinding.progressBar.visibility = View.VISIBLE
        Uploads.create(context).appSale().enqueue(object : Callback<ArrayList<Banner>> {
            override fun onFailure(call: Call<ArrayList<Banner>>, t: Throwable) {
                Log.d("MY_TAG", t.localizedMessage ?: t.message ?: "")
                mainBinding.progressBar.visibility = View.GONE
                banners = ArrayList()
            }

            override fun onResponse(
                call: Call<ArrayList<Banner>>,
                response: Response<ArrayList<Banner>>
            ) {
                mainBinding.progressBar.visibility = View.GONE
                val list = response.body()
                if (list == null) {
                    banners = ArrayList()
                    return
                }
                checkBannersDates(list)
            }
        })
    }

    /**
     * Keeps banners with date_start ≤ now ≤ date_end. Each date parses to the midnight that begins
     * that day in the default time zone, so a banner shows from the start of its first day until
     * the midnight that begins its end day. Date strings that do not match yyyy-MM-dd make parse
     * throw.
     */
    private fun checkBannersDates(banners: List<Banner>) {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val actualBanners = ArrayList<Banner>()
        for (banner in banners) {
            val startDate = format.parse(banner.date_start)
            val endDate = format.parse(banner.date_end)
            if (Date() >= startDate && Date() <= endDate) {
                actualBanners.add(banner)
            }
        }
        this.banners = actualBanners
        // Old slides are removed before the live banners are added again, so repeated calls never
        // stack duplicates; without a context no slide is added.
        mainBinding.bannersSlider.removeAllSliders()
        for (banner in actualBanners) {
            context?.let {
                val sliderView = BannerSliderView(it)
                sliderView.setPicasso(Picasso.get())
                sliderView.image(banner.image).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                // A banner tap opens its URL in the web view with an empty title and cleared
                // cookies, and passes the banner object along.
                sliderView.setOnSliderClickListener {
                    val options = Bundle()
                    options.putString("url", banner.url)
                    options.putString("title", "")
                    options.putBoolean("clearCookies", true)
                    options.putSerializable("banner", banner)
                    findNavController().navigate(R.id.action_mainFragment_to_webViewFragment, options)
                }
                mainBinding.bannersSlider.addSlider(sliderView)
            }
        }
        if (actualBanners.isEmpty()) {
            mainBinding.bannerContainer.visibility = View.GONE
        } else {
            mainBinding.bannerContainer.visibility = View.VISIBLE
        }
        // With zero or one banner the indicator is hidden and the method returns early, so the
        // position check and the Default transformer below apply only to two or more banners.
        if (actualBanners.size < 2) {
            mainBinding.bannersSlider.pagerIndicator
                ?.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible)
            // a single banner gets no page transition
            mainBinding.bannersSlider.setPagerTransformer(false, object : BaseTransformer() {
                override fun onTransform(view: View, position: Float) {
                }
            })
            return
        }
        // Keeps the current page when it is still in range, otherwise restarts at 0; for example,
        // page 3 with two live banners fails 3 ≤ 1 and resets to the first banner.
        if (mainBinding.bannersSlider.currentPosition <= actualBanners.size - 1) {
            mainBinding.bannersSlider.setCurrentPosition(mainBinding.bannersSlider.currentPosition)
        } else {
            mainBinding.bannersSlider.setCurrentPosition(0)
        }
        // Replaces the Fade transformer set in onViewCreated.
        mainBinding.bannersSlider.setPresetTransformer(SliderLayout.Transformer.Default)
    }

    /**
     * With a stored token, the menu is laid out only after the profile request answers; without
     * one, setupMainMenu runs at once from whatever user is set. Promo and banners load in both
     * cases.
     */
    override fun updateContent() {
        super.updateContent()
        val token = Settings.userToken
        if (!token.isNullOrEmpty()) {
            getAuthenticatedData()
        } else {
            setupMainMenu()
        }
        getSharedData()
    }

    private fun getAuthenticatedData() {
        getMyProfile()
    }

    private fun getSharedData() {
        getPromo()
        getBanners()
    }

    /**
     * The feed badge shows, with count 0, only when the body has a latest entry and no error; an
     * error in the body or a failed call clears it.
     */
    private fun getLatestFeed() {
        apiService?.getLatestFeed()?.enqueue(object : Callback<LatestFeedResponse> {
            override fun onResponse(
                call: Call<LatestFeedResponse>,
                response: Response<LatestFeedResponse>
            ) {
                mainBinding.menuFeed.makeBadge(response.body()?.latest != null, 0)
                if (response.body()?.error != null) {
                    mainBinding.menuFeed.makeBadge(false, 0)
                }
            }

            override fun onFailure(call: Call<LatestFeedResponse>, t: Throwable) {
                mainBinding.menuFeed.makeBadge(false, 0)
            }
        })
    }

    /**
     * The observer is tied to viewLifecycleOwner, so it stops with the view, and this must run
     * only while a view exists. Each emission removes the reel skeleton, passes the features, adds
     * one extra item when the second value is present and two when it is null, and falls back to
     * an empty Stories when the first value is null.
     */
    fun getReels() {
        mainViewModel.getReels(context)?.observe(
            viewLifecycleOwner
        ) {
            reelsSkeleton?.showOriginal()
            reelsAdapter.setFeatures(mainViewModel.features)
            reelsAdapter.setAddItemsCount(if (it.second != null) 1 else 2)
            reelsAdapter.stories = it.first ?: Stories(0, ArrayList())
        }
    }

    /**
     * A null or empty product list hides the training-programs row and shows the spacer in its
     * place; any product reverses both.
     */
    fun getProductsCarousel() {
        mainViewModel.getProductsCarousel(context)?.observe(
            viewLifecycleOwner
        ) {
            productsAdapter.products = it.first ?: ArrayList()
            if (it.first.isNullOrEmpty()) {
                mainBinding.llTrainingPrograms.visibility = View.GONE
                mainBinding.spacer.visibility = View.VISIBLE
            } else {
                mainBinding.llTrainingPrograms.visibility = View.VISIBLE
                mainBinding.spacer.visibility = View.GONE
            }
        }
    }

    /**
     * Clearing is done by the shared view model so every observer of it sees the change.
     */
    fun clearStoriesData(updateAdapter: Boolean) {
        mainViewModel.clearStoriesData(updateAdapter)
    }

    fun clearProductsData() {
        mainViewModel.clearProductsData()
    }

    /**
     * When the application's dontShowContent flag is set, no promo is requested and the promo
     * views are hidden; otherwise the application performs the request with the host activity.
     */
    private fun getPromo() {
        if (SimpleRunApplication.instance.dontShowContent) {
            hidePromo()
            return
        }
        SimpleRunApplication.instance.getPromo(appCompatActivity)
    }

    /**
     * A null promo hides the whole block. A text promo clears and hides the image, an image promo
     * hides the text and loads the picture, and any other type leaves both views as they were; in
     * every non-null case the frame becomes visible and tappable.
     */
    fun handlePromo(promo: Promo?) {
        promo?.let {
            when (promo.type) {
                PromoType.text -> {
                    mainBinding.ivPromo.setImageResource(0)
                    mainBinding.ivPromo.visibility = View.GONE
                    mainBinding.tvPromo.visibility = View.VISIBLE
                    mainBinding.tvPromo.text = promo.text
                }
                PromoType.image -> {
                    mainBinding.ivPromo.visibility = View.VISIBLE
                    mainBinding.tvPromo.visibility = View.GONE
                    Picasso.get().load(promo.image).into(mainBinding.ivPromo)
                }
                else -> {}
            }
            // A tap first opens the promo's link and then reports the tap to the server.
            mainBinding.flPromo.setOnClickListener {
                handleTapWithLink(promo.link)
                sendPromoTapped(promo)
            }
            mainBinding.flPromo.visibility = View.VISIBLE
        } ?: hidePromo()
    }

    /**
     * A null link is ignored; webview links open inside the app with cookies cleared, in_app links
     * go to handleInAppLink, and external links or any unknown type open through
     * handleExternalLink.
     */
    private fun handleTapWithLink(link: Link?) {
        if (link == null) return
        when(link.type) {
            "webview" -> {
                val options = Bundle()
                options.putString("url", link.url)
                options.putString("title", "")
                options.putBoolean("clearCookies", true)
                findNavController().navigate(R.id.action_mainFragment_to_webViewFragment, options)
            }
            "external" -> {
                handleExternalLink(link)
            }
            "in_app" -> {
                handleInAppLink(link)
            }
            else -> {
                handleExternalLink(link)
            }
        }
    }

    /**
     * The report is sent without waiting for an answer: both callbacks are empty, a missing uuid
     * is sent as an empty string and a missing promo id as 0.
     */
    private fun sendPromoTapped(promo: Promo?) {
        apiService?.sendPromoTapped(uuid = Settings.uuid ?: "", promoId = promo?.id ?: 0)
            ?.enqueue(object : Callback<BaseResponse> {
                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                }

                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                }
            })
    }

    private fun hidePromo() {
        mainBinding.ivPromo.visibility = View.GONE
        mainBinding.tvPromo.visibility = View.GONE
        mainBinding.flPromo.visibility = View.GONE
    }

    /**
     * Header names are matched without regard to case before their values are read with toInt, so
     * a non-numeric value throws inside this callback. Notifications are replaced on every
     * response, even with null when the body is missing. Every response ends in setupMainMenu; a
     * failed call only writes a log line, so the card skeletons keep showing and card taps stay
     * blocked.
     */
    private fun getMyProfile() {
        apiServiceV2?.getMyProfile()?.enqueue(object : Callback<MyProfileResponse> {
            override fun onResponse(
                call: Call<MyProfileResponse>,
                response: Response<MyProfileResponse>
            ) {
                val backendVersionHeader =
                    response.headers().names().firstOrNull { it.equals("SimpleRun-Backend-Version", ignoreCase = true) }
                backendVersionHeader?.let {
                    response.headers().get(backendVersionHeader)?.let {
                        apiVersion = it.toInt()
                    }
                }
                val reviewModeHeader =
                    response.headers().names().firstOrNull { it.equals("SimpleRun-Review-Mode", ignoreCase = true) }
                reviewModeHeader?.let {
                    response.headers().get(reviewModeHeader)?.let {
                        reviewMode = it.toInt()
                    }
                }
                response.body()?.user?.let {
                    user = it
                    // Storing the user in Settings lets the next onViewCreated restore it through
                    // the setter.
                    Settings.user = user
                }
                Settings.notifications = response.body()?.notifications
                response.errorBody()?.let {
                    try {
                        // The error body is parsed into a BaseResponse only for logging; any parse
                        // or read error is caught and logged.
                        val baseResponse =
                            Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let {
                            Log.d("MY_TAG", "ERROR: ${it.message ?: it.error}")
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
                setupMainMenu()
            }

            override fun onFailure(call: Call<MyProfileResponse>, t: Throwable) {
                Log.d("MY_TAG", "ERROR: ${t.message ?: t.localizedMessage ?: ""}")
            }
        })
    }

    /**
     * The all-programs frame is always hidden and the profile frame always shown. Without a
     * profile link URL, which covers a missing user or menu, the trainings, feed and community
     * frames are shown. With one, trainings and feed are only hidden when their URL is missing,
     * never shown here, while community is set both ways. Finally all four card skeletons give way
     * to the real content.
     */
    private fun setupMainMenu() {
        mainBinding.flAllPrograms.visibility = View.GONE
        val menu = user?.user_menu
        if (menu?.profile?.link?.url == null) {
            mainBinding.flTrainings.visibility = View.VISIBLE
            mainBinding.flFeed.visibility = View.VISIBLE
            mainBinding.flCommunity.visibility = View.VISIBLE

        } else {
            if (menu.trainings?.link?.url == null) {
                mainBinding.flTrainings.visibility = View.GONE
            }
            if (menu.feed?.link?.url == null) {
                mainBinding.flFeed.visibility = View.GONE
            }
            if (menu.community?.link?.url != null) {
                mainBinding.flCommunity.visibility = View.VISIBLE
            } else {
                mainBinding.flCommunity.visibility = View.GONE
            }
        }
        mainBinding.flProfile.visibility = View.VISIBLE
        trainingsSceleton?.showOriginal()
        feedSceleton?.showOriginal()
        communitySceleton?.showOriginal()
        profileSceleton?.showOriginal()
    }

    /**
     * Taps are ignored while any of the four card skeletons still shows, which covers the time
     * before setupMainMenu has run.
     */
    private fun onMainMenuClick(mainMenuItem: MainMenuItem?) {
        if (profileSceleton?.isSkeleton() == true) return
        if (trainingsSceleton?.isSkeleton() == true) return
        if (feedSceleton?.isSkeleton() == true) return
        if (communitySceleton?.isSkeleton() == true) return
        val token = Settings.userToken
        if (!token.isNullOrEmpty()) {
            openUrl(mainMenuItem, token)
        } else {
            findNavController().navigate(R.id.action_mainFragment_to_login)
        }
    }

    /**
     * The URL routes through the domain's bearer-auth endpoint with the stored token and the
     * item's link URL as the redirect. webview links open in the web view in profile mode with
     * reload on resume and the current apiVersion, external links open that URL in another app,
     * in_app links do nothing, and unknown types open the raw link URL through handleExternalLink.
     */
    private fun openUrl(mainMenuItem: MainMenuItem?, token: String?) {
        mainMenuItem?.getUserMenuItem()?.link?.let { link ->
            val url = "${Settings.domain}/auth/bearer?api_token=${Settings.userToken}&redirect=${link.url}"
            when(link.type) {
                "webview" -> {
                    val options = Bundle()
                    options.putString("url", url)
                    options.putBoolean("clearCookies", true)
                    options.putBoolean("hidePromoCode", true)
                    options.putBoolean("reloadOnResume", true)
                    options.putBoolean("isProfile", true)
                    options.putInt("apiVersion", apiVersion)
                    findNavController().navigate(R.id.action_mainFragment_to_webViewFragment, options)
                }
                "external" -> {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
                "in_app" -> {
                    // in-app links are not opened from the main menu
                }
                else -> {
                    handleExternalLink(link)
                }
            }
        }
        // An item with no link or no link URL sends the user to the login screen, even with a
        // stored token.
        if (mainMenuItem?.getUserMenuItem()?.link?.url == null) {
            findNavController().navigate(R.id.action_mainFragment_to_login)
        }
    }

    /**
     * The email field is filled from the remembered email; a blank email or password is sent as
     * "*", so the request is always made, and the entered email is stored for the next dialog.
     */
    private fun showLoginDialog(mainMenuItem: MainMenuItem?) {
        val loginView = LoginDialogBinding.inflate(layoutInflater, null, false)
        loginView.etEmail.setText(email)
        val builder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(R.string.login_title)
            .setMessage(getString(R.string.login_message))
            .setPositiveButton(getString(R.string.login_title)) { dialog, whichButton ->
                email = loginView.etEmail.text.toString()
                val loginRequestBody = LoginRequestData(
                    if (email.isBlank()) "*" else email,
                    if (loginView.etPassword.text.toString()
                            .isBlank()
                    ) "*" else loginView.etPassword.text.toString()
                )
                login(loginRequestBody, mainMenuItem)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, whichButton ->
                dialog.dismiss()
            }

        (loginView.root.parent as? ViewGroup)?.removeView(loginView.root)
        builder.setView(loginView.root)

        val dialog = builder.create()

        dialog.show()
    }

    /**
     * Shakes the first blank field, email before password, and returns true only when both fields
     * hold non-blank text.
     */
    private fun checkFieldsAndLogin(loginView: LoginDialogBinding): Boolean {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)

        if (loginView.etEmail.text.isNullOrBlank()) {
            loginView.tiEmail.startAnimation(shakeAnimation)
            return false
        }
        if (loginView.etPassword.text.isNullOrBlank()) {
            loginView.tiPassword.startAnimation(shakeAnimation)
            return false
        }
        return true
    }

    /**
     * The body, even null, becomes the current and stored user. A non-blank api_token is stored;
     * pulse zones are rebuilt when a heart rate is set, messaging is registered, the original menu
     * tap is replayed and the hello screen is requested. A missing token shows an error toast. A
     * parsable error body or a 500 status shows a toast and reopens the login dialog. Toasts are
     * shown only while the fragment is added.
     */
    private fun login(loginRequestBody: LoginRequestData, mainMenuItem: MainMenuItem?) {
        progressDialog?.show()

        apiService?.login(loginRequestBody)?.enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                progressDialog?.dismiss()

                user = response.body()
                Settings.user = user
                if (!user?.api_token.isNullOrBlank()) {
                    Settings.userToken = user?.api_token
                    if (Settings.selectedHeartRate > 0) {
                        PulseZone.setPulseZones(requireContext())
                    }
                    MessagingService().getFcmToken()
                    MessagingService().subscribeToLoginTopic()
                    // Once the token is stored, the replayed tap passes the token check and opens
                    // the item's link.
                    onMainMenuClick(mainMenuItem)
                    SimpleRunApplication.instance.getHelloScreen(appCompatActivity)
                } else {
                    if (isAdded) Toast.makeText(context, getString(R.string.tokenError), Toast.LENGTH_LONG).show()
                }
                try {
                    response.errorBody()?.let {
                        val baseResponse =
                            Gson().fromJson(it.string(), BaseResponse::class.java)
                        baseResponse?.let {
                            if (isAdded) Toast.makeText(
                                context,
                                it.message ?: it.error,
                                Toast.LENGTH_LONG
                            ).show()
                            Log.d("MY_TAG", "ERROR: ${it.message ?: it.error}")
                            showLoginDialog(mainMenuItem)
                        }
                    }
                } catch (e: Exception) {
                    Log.d("MY_TAG", e.message ?: e.toString())
                }
                if (response.code() == 500) {
                    val error = "${getString(R.string.server_error)} (${response.code()})"
                    if (isAdded) Toast.makeText(
                        context,
                        error,
                        Toast.LENGTH_LONG
                    ).show()
                    Log.d("MY_TAG", "ERROR: $error")
                    showLoginDialog(mainMenuItem)
                }
            }

            override fun onFailure(call: Call<User>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded) Toast.makeText(context, t.message ?: t.localizedMessage ?: "", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Opens the site root through the same bearer-auth route and web-view options used for the
     * personal menu links.
     */
    private fun goToTrainingPrograms() {
        val url = "${Settings.domain}/auth/bearer?api_token=${Settings.userToken}&redirect=/"
        val options = Bundle()
        options.putString("url", url)
        options.putBoolean("clearCookies", true)
        options.putBoolean("hidePromoCode", true)
        options.putBoolean("reloadOnResume", true)
        options.putBoolean("isProfile", true)
        options.putInt("apiVersion", apiVersion)
        findNavController().navigate(R.id.action_mainFragment_to_webViewFragment, options)
    }

    /**
     * The dialog is built only while a context exists; confirming starts logout, cancelling just
     * closes it.
     */
    private fun showLogoutDialog() {
        context?.let {
            AlertDialog.Builder(it, R.style.AppThemeDialog)
                .setTitle(R.string.logout_title)
                .setMessage(getString(R.string.logout_question))
                .setPositiveButton(R.string.yes) { _, _ -> logout() }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * The progress dialog shows until the application's logout calls back, which then leads to the
     * welcome screen.
     */
    private fun logout() {
        progressDialog?.show()
        SimpleRunApplication.instance.logout { onLogoutResponse() }
    }

    private fun onLogoutResponse() {
        startWelcomeActivity()
    }

    /**
     * Finishing the host after the fade means Back cannot return to this screen once the welcome
     * screen is open.
     */
    private fun startWelcomeActivity() {
        startActivity(Intent(context, WelcomeActivity::class.java))
        appCompatActivity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        appCompatActivity?.finish()
    }

    /**
     * verticalOffset is 0 with the app bar fully expanded and grows more negative as it collapses.
     * Example: with a 120 px logo, an offset of -130 gives 130 ≥ 120 and the title appears; at
     * -100 it is cleared again.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val offset = Math.abs(verticalOffset)
        if (offset >= mainBinding.llLogo.height) {
            appCompatActivity?.title = "Simple Run"
        } else {
            appCompatActivity?.title = ""
        }
    }

    /**
     * Reads only the third flag, the interval-timer service, because the broadcast below is sent
     * only for that service's state.
     */
    private fun updateTrainingState() {
        val runningServices = SimpleRunApplication.instance.runningServices()
        if (runningServices.third) {
            mainBinding.menuTimerInterval.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuTimerInterval.progressVisibility = View.GONE
        }
    }

    /**
     * An inner class, so onReceive can reach this fragment's binding through updateTrainingState;
     * the action is checked again before acting.
     */
    inner class TimerIntervalStateChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "on_timer_interval_state_change") {
                updateTrainingState()
            }
        }
    }

    /**
     * Each key simulates a tap on the matching card, so it runs whatever listener that card
     * currently has, including the running-metrics listener chosen in onStart. Unknown keys, and
     * cards that have no listener, do nothing.
     */
    fun handleInAppLink(link: Link) {
        when(link.url) {
            "pulse_zones" -> mainBinding.menuPulseZone.itemContainerCardView?.performClick()
            "youtube" -> mainBinding.menuYoutube.itemContainerCardView?.performClick()
            "metronome" -> mainBinding.menuMetronome.itemContainerCardView?.performClick()
            "distance_tempo" -> mainBinding.menuDistance.itemContainerCardView?.performClick()
            "tempo_speed" -> mainBinding.menuTemp.itemContainerCardView?.performClick()
            "timer_interval" -> mainBinding.menuTimerInterval.itemContainerCardView?.performClick()
            "news_articles" -> mainBinding.menuNewsArticles.itemContainerCardView?.performClick()
            "running_metrics" -> mainBinding.menuRunningMetrics.itemContainerCardView?.performClick()
        }
    }

    /**
     * A null link or URL does nothing; if no installed app can handle the URL, startActivity
     * throws ActivityNotFoundException.
     */
    fun handleExternalLink(link: Link?) {
        val url = link?.url ?: return
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * ReelsActivity receives the view model's full stories and the tapped index; any updated reels
     * come back through storyClickLauncher.
     */
    override fun onStoryClick(story: Story, index: Int) {
        val intent = Intent(context, ReelsActivity::class.java)
        intent.putExtra("stories", mainViewModel.stories)
        intent.putExtra("index", index)
        storyClickLauncher.launch(intent)
    }

    /**
     * Also reached from the motivation banner. With a stored token the upload screen opens with a
     * fade; without one the login screen opens.
     */
    override fun onAddReelClick() {
        if (!Settings.userToken.isNullOrEmpty()) {
            startActivity(Intent(appCompatActivity, UploadReelActivity::class.java))
            appCompatActivity?.overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        } else {
            findNavController().navigate(R.id.action_mainFragment_to_login)
        }
    }

    /**
     * Product links go through the same link-type dispatch as promo taps, so a null link does
     * nothing.
     */
    override fun onProductClick(product: Product?) {
        handleTapWithLink(product?.link)
    }

    /**
     * Opens the full reels screen without arguments.
     */
    override fun onMoreReelsClick() {
        findNavController().navigate(R.id.action_mainFragment_to_simpleReelsFragment)
    }
}
