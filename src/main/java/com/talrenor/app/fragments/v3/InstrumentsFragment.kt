/*
 * Builds a tools screen: a pager of online events, a product carousel, article and dialog rows, a
 * promo banner and menu cards that each open a tool screen. onViewCreated wires views, click
 * handlers and the events observer once per view. Each onResume and each pull-to-refresh call
 * updateContent, which asks the view models and the application for fresh data; observers then
 * fill the adapters and toggle section visibility. The nav-graph-scoped view model keeps the
 * selected event page, which the pager callback writes on every page change and which onRefresh
 * resets. setupEventViewPager must run before the events observer, because that observer uses the
 * lateinit onlineEventsAdapter.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.ProductsCarouselItemAdapter
import com.talrenor.app.adapters.v3.ArticlesItemAdapter
import com.talrenor.app.adapters.v3.DialogItemsAdapter
import com.talrenor.app.adapters.v3.EventAdapter
import com.talrenor.app.adapters.v3.OnlineEventsAdapter
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.common.Settings
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.databinding.FragmentInstrumentsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Article
import com.talrenor.app.objects.Dialog
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.Product
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.PromoType
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.v3.InstrumentsViewModel
import com.talrenor.app.viewmodels.v3.SimplaPlusViewModel
import com.squareup.picasso.Picasso

/**
 * The fragment is its own click listener for every adapter it creates, so item taps come back to
 * the override methods at the end of the class.
 */
class InstrumentsFragment
    : SimpleRunFragment(),
    ProductsCarouselItemAdapter.OnProductClickListener,
    ArticlesItemAdapter.OnArticleClickListener,
    OnlineEventsAdapter.OnOnlineEventClickListener,
    EventAdapter.OnEventAvatarsClickListener,
    DialogItemsAdapter.OnDialogClickListener {

    companion object {
        /**
         * Fragment-result key; a result posted under it makes the listener set in onViewCreated
         * reload online events with the flag set to true.
         */
        const val UPDATE_EVENTS_KEY = "update_events_key"
        /**
         * Dialog type passed to getUserDialogs when setupDialogs loads the dialog row.
         */
        const val DEFAULT_DIALOG_TYPE = "simpla_channel"
    }

    // Assigned in onCreateView and read by every later callback, so none of them may run before
    // the view is created.
    private lateinit var mainBinding: FragmentInstrumentsBinding

    private val navOptions = NavigationOptions.getNavOptions()

    // Created at most once per fragment instance (see setupArticles) and switched to the real
    // items by showOriginal when the first non-empty article list arrives.
    private var articlesSceleton: Skeleton? = null

    private lateinit var onlineEventsAdapter: OnlineEventsAdapter

    // The adapters are built when the fragment is constructed and are attached to their
    // RecyclerViews in onViewCreated and the setup methods.
    private var productsAdapter : ProductsCarouselItemAdapter = ProductsCarouselItemAdapter(this)
    private var articlesAdapter : ArticlesItemAdapter = ArticlesItemAdapter(this)
    private var dialogsAdapter : DialogItemsAdapter = DialogItemsAdapter(this)

    // Scoped to the instrumentsFragment navigation graph, so the events list and saved pager
    // position outlive this fragment while it sits on the back stack, for example while an event
    // screen is open.
    private val instrumentsViewModel : InstrumentsViewModel by navGraphViewModels(R.id.instrumentsFragment)
    // Scoped to this fragment alone; it only supplies the dialogs row.
    private val simplaPlusViewModel : SimplaPlusViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mainBinding = FragmentInstrumentsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before the observer below, which calls onlineEventsAdapter.submitList.
        setupEventViewPager()
        instrumentsViewModel.getEvents().observe(viewLifecycleOwner) {
            if(it.isEmpty()) {
                manageEventsVisibility(false)
            } else {
                manageEventsVisibility(true)
            }
            mainBinding.piEvents.setCount(it.size)
            onlineEventsAdapter.submitList(it)
            // Restores the saved page only when it is above 0: a stored 2 calls setCurrentItem(2,
            // false) with no animation, while 0 or a null value is skipped since the pager already
            // starts on page 0.
            if ((instrumentsViewModel.getLatestEventPosition().value ?: -1) > 0) {
                mainBinding.vpEvents.setCurrentItem(instrumentsViewModel.getLatestEventPosition().value ?: 0, false)
            }
        }
        mainBinding.rvProductsCarousel.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = productsAdapter
        }
        // The fragment itself handles the swipe; see onRefresh.
        mainBinding.srlRefresh.setOnRefreshListener(this)
        mainBinding.menuRunningMetrics.itemContainerCardView?.setOnClickListener {
            mainTabActivity?.openTracker(null)
        }
        mainBinding.menuMetronome.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.metronome_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_metronomeFragment, bundle)
        }
        mainBinding.menuTemp.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.calc_temp_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_calcTempFragment, bundle)
        }
        mainBinding.menuDistance.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.calc_distance_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_calcDistanceFragment, bundle)
        }
        mainBinding.menuPulseZone.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.pulse_zone_title))
            // With a heart rate above 0 the zones screen opens through its action; otherwise the
            // heart-rate entry destination is opened by id, so navOptions supply the transition
            // that an action would carry.
            if (Settings.selectedHeartRate > 0) {
                findNavController().navigate(R.id.action_instrumentsFragment_to_pulseZoneFragment, bundle)
            } else {
               findNavController().navigate(R.id.pulseZoneHeartrateFragment, bundle, navOptions)
            }
        }
        mainBinding.menuTimerInterval.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.interval_timers_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_timer_trainings, bundle)
        }
        mainBinding.menuCalcSneakersSize.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.my_sneakers_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_calcSneakersSizesFragment, bundle)
        }
        mainBinding.menuRacesCalendar.itemContainerCardView?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.races_calendar_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_racesCalendarFragment, bundle)
        }

        setupArticles()
        mainBinding.llAllArticles.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", Settings.articlesUrl)
            bundle.putString("title", "")
            // Passes the articles URL with an empty title and asks the web view screen to clear
            // cookies.
            bundle.putBoolean("clearCookies", true)
            findNavController().navigate(R.id.action_instrumentsFragment_to_webViewFragment, bundle)
        }
        mainBinding.btnAbout.setOnClickListener {
            findNavController().navigate(R.id.action_instrumentsFragment_to_aboutFragment)
        }
        mainBinding.btnFeedback.setOnClickListener {
            findNavController().navigate(R.id.action_instrumentsFragment_to_feedbackFragment)
        }
        setupDialogs()
        // Reloads online events when another screen posts a result under UPDATE_EVENTS_KEY.
        setFragmentResultListener(UPDATE_EVENTS_KEY) { _, _ ->
            instrumentsViewModel.getOnlineEvents(requireContext(), true)
        }
    }

    private fun getProductsCarousel() {
        // Each emission stops the refresh spinner; a null list becomes an empty one, and the
        // training programs section is shown only when the first component holds at least one
        // product.
        instrumentsViewModel.getProductsCarousel(context)?.observe(viewLifecycleOwner) {
            mainBinding.srlRefresh.isRefreshing = false
            productsAdapter.products = it.first ?: arrayListOf()
            if (!it.first.isNullOrEmpty()) {
                mainBinding.llTrainingPrograms.visibility = View.VISIBLE
            } else {
                mainBinding.llTrainingPrograms.visibility = View.GONE
            }
        }
    }

    private fun getLatestVideoOnChannel() {
        instrumentsViewModel.getLatestVideoOnChannel()?.observe(viewLifecycleOwner) {
            it.first?.thumbnails?.high?.url?.let { url ->
                Picasso.get().load(url).into(mainBinding.ivYoutubeVideo)
                mainBinding.tvYouTubeVideoTitle.text = it.first?.title
            }
        }
    }

    private fun getLastArticles() {
        // A null or empty first component leaves the skeleton showing and the adapter unchanged.
        instrumentsViewModel.getLastArticles(context)?.observe(viewLifecycleOwner) {
            if (!it.first.isNullOrEmpty()) {
                articlesSceleton?.showOriginal()
                articlesAdapter.setArticles(it.first!!)
            }
        }
    }

    private fun getSharedData() {
        getPromo()
    }

    private fun getPromo() {
        // When the application's dontShowContent flag is set the banner is hidden and no promo is
        // requested; otherwise the application is asked to fetch one for the current activity.
        if (SimpleRunApplication.instance.dontShowContent) {
            hidePromo()
        } else {
            SimpleRunApplication.instance.getPromo(activity)
        }
    }

    private fun getMainEvents() {
        instrumentsViewModel.getOnlineEvents(requireContext(), false)
    }

    // Internal so that other code in the module can deliver a promo. Null hides the whole banner.
    // A text promo clears and hides the image; an image promo hides the text and loads the image
    // with Picasso; any other type leaves both views untouched but still shows the frame.
    internal fun handlePromo(promo: Promo?) {
        if (promo == null) {
            hidePromo()
            return
        }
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
        // A tap does something only when the promo has a link: the tap is reported first, then the
        // link is handed to the activity, which may open it in the web view screen.
        mainBinding.flPromo.setOnClickListener {
            promo.link?.let {
                sendPromoTapped(promo)
                mainTabActivity?.handleLink(it, R.id.action_instrumentsFragment_to_webViewFragment, false)
            }
        }
        mainBinding.flPromo.visibility = View.VISIBLE
    }

    private fun sendPromoTapped(promo: Promo?) {
        // A missing uuid is sent as "" and a missing promo id as 0; the call is queued
        // asynchronously with a callback object, and nothing is sent when apiService is null.
        apiService?.sendPromoTapped(uuid = Settings.uuid ?: "", promoId = promo?.id ?: 0)
            ?.enqueue(InstrumentsFragmentSendPromoTappedClosure(promo))
    }

    private fun hidePromo() {
        mainBinding.ivPromo.visibility = View.GONE
        mainBinding.tvPromo.visibility = View.GONE
        mainBinding.flPromo.visibility = View.GONE
    }

    private fun setupArticles() {
        mainBinding.rvArticles.let {
            // Items are spaced by the story corner radius dimension, converted to whole pixels.
            val spaceItemDecoration = HorizontalSpaceItemDecoration(0, 0, resources.getDimension(R.dimen.story_corner_radius).toInt())
            it.layoutManager =
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(spaceItemDecoration)
            it.adapter = articlesAdapter
            // The null check keeps repeat calls from stacking a second skeleton on the list; the
            // skeleton shows three placeholder item_article rows.
            if (articlesSceleton == null) {
                articlesSceleton =
                    mainBinding.rvArticles.applySkeleton(R.layout.item_article, 3)
                articlesSceleton?.maskCornerRadius = resources.getDimensionPixelSize(R.dimen.default_half_margin).toFloat()
                articlesSceleton?.shimmerAngle = 45
                articlesSceleton?.showSkeleton()
            }
        }
    }

    private fun setupDialogs() {
        mainBinding.rvDialogs.let {
            val spaceItemDecoration = HorizontalSpaceItemDecoration(
                0, 0, resources.getDimension(R.dimen.reels_interitem_margin).toInt())
            it.layoutManager =
                LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
            it.addItemDecoration(spaceItemDecoration)
            it.adapter = dialogsAdapter
        }
        // The observer is registered before the request so the result reaches the adapter.
        simplaPlusViewModel.userDialogs.observe(viewLifecycleOwner) { dialogsAdapter.setDialogs(it) }
        simplaPlusViewModel.getUserDialogs(context, DEFAULT_DIALOG_TYPE)
    }

    private fun setupEventViewPager() {
        onlineEventsAdapter = OnlineEventsAdapter(requireContext(), this)
        mainBinding.vpEvents.adapter = onlineEventsAdapter
        mainBinding.piEvents.setCount(0)
        mainBinding.vpEvents.registerOnPageChangeCallback(onPageChangeCallback)
    }

    // Keeps the page indicator in step with the pager and stores every selected page in the view
    // model, so the observer in onViewCreated can restore it.
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mainBinding.piEvents.setSelected(position)
            instrumentsViewModel.setEventPosition(position)
        }
    }

    private fun manageEventsVisibility(visible: Boolean) {
        if (visible) {
            mainBinding.tvEventCardsTitle.visibility = View.VISIBLE
            mainBinding.sEventCardSpace1.visibility = View.VISIBLE
            mainBinding.vpEvents.visibility = View.VISIBLE
            // The indicator is hidden when exactly one event exists: with one event it is GONE,
            // with three it is VISIBLE.
            mainBinding.piEvents.visibility = if ((instrumentsViewModel.getEvents().value?.size ?: 0) == 1) View.GONE else View.VISIBLE
            mainBinding.sEventCardSpace2.visibility = View.VISIBLE
        } else {
            mainBinding.tvEventCardsTitle.visibility = View.GONE
            mainBinding.sEventCardSpace1.visibility = View.GONE
            mainBinding.vpEvents.visibility = View.GONE
            mainBinding.piEvents.visibility = View.GONE
            mainBinding.sEventCardSpace2.visibility = View.GONE
        }
    }

    // Known tool keys reuse the menu cards' click handlers by calling performClick. For other URLs
    // containing "races" the last path segment is read as an activity id, so "races/42" opens
    // activity 42 while a non-numeric segment does nothing.
    internal fun handleInAppLink(link: Link) {
        when (link.url) {
            "running_metrics" -> mainBinding.menuRunningMetrics.itemContainerCardView?.performClick()
            "metronome" -> mainBinding.menuMetronome.itemContainerCardView?.performClick()
            "tempo_speed" -> mainBinding.menuTemp.itemContainerCardView?.performClick()
            "distance_tempo" -> mainBinding.menuDistance.itemContainerCardView?.performClick()
            "pulse_zones" -> mainBinding.menuPulseZone.itemContainerCardView?.performClick()
            "timer_interval" -> mainBinding.menuTimerInterval.itemContainerCardView?.performClick()
            "news_articles" -> {}
            "youtube" -> {}
            else -> {
                if (link.url?.contains("races") == true) {
                    link.url?.split("/")?.lastOrNull()?.let {
                        it.toIntOrNull()?.let { id -> mainTabActivity?.getActivity(id) }
                    }
                } else {
                    // Any other URL shows a long toast naming it, only while the fragment is
                    // attached, since the toast needs its context.
                    if (isAdded) Toast.makeText(
                        context,
                        "Неизвестная ссылка: ${link.url}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The saved page is reset and the view model cleared before reloading, so a refresh starts
        // again from the first event page.
        instrumentsViewModel.resetEventPosition()
        instrumentsViewModel.clear()
        updateContent()
    }

    override fun onResume() {
        super.onResume()
        // Shows the spinner at once; the product observer turns it off when data arrives.
        mainBinding.srlRefresh.isRefreshing = true
        updateContent()
        // The returned triple's first flag drives the metronome card's progress indicator and its
        // third the interval timer card's; the second is not read here.
        val services = SimpleRunApplication.instance.runningServices()
        if (services.first) {
            mainBinding.menuMetronome.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuMetronome.progressVisibility = View.GONE
        }
        if (services.third) {
            mainBinding.menuTimerInterval.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuTimerInterval.progressVisibility = View.GONE
        }
    }

    // Requests events, products, articles and the promo; results come back through observers and
    // the application.
    override fun updateContent() {
        super.updateContent()
        getMainEvents()
        getProductsCarousel()
        getLastArticles()
        getSharedData()
    }

    override fun onProductClick(product: Product?) {
        product?.link?.let {
            mainTabActivity?.handleLink(it, R.id.action_instrumentsFragment_to_webViewFragment, false)
        }
    }

    override fun onArticleClick(article: Article?) {
        article?.link?.let {
            mainTabActivity?.handleLink(it, R.id.action_instrumentsFragment_to_webViewFragment, false)
        }
    }

    override fun onOnlineEventClick(eventActivity: EventActivity) {
        // Without a stored user token the login flow opens instead of the event.
        if (Settings.userToken.isNullOrEmpty()) {
            findNavController().navigate(R.id.action_instrumentsFragment_to_login_main)
        } else {
            // Saves the current page so the pager returns to this event when the user comes back.
            instrumentsViewModel.setEventPosition(mainBinding.vpEvents.currentItem)
            val bundle = Bundle()
            // The id falls back to 0 when the event has none; the whole event is also passed in
            // serialized form.
            bundle.putInt("eventId", eventActivity.activityId ?: 0)
            bundle.putSerializable("eventInfo", eventActivity)
            findNavController().navigate(R.id.action_instrumentsFragment_to_eventFragment, bundle)
        }
    }

    override fun onGroupAvatarsClick() {
    }

    override fun onDialogClick(dialog: Dialog) {
        val bundle = Bundle()
        // The chosen dialog is passed in serialized form under the key "dialog".
        bundle.putSerializable("dialog", dialog)
        findNavController().navigate(R.id.action_instrumentsFragment_to_dialogMessagesFragment, bundle)
    }

}
