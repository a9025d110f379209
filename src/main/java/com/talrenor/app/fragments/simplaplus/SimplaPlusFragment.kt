/*
 * Builds a home screen with the user's products, recent articles, a promo banner and a grid of
 * tool shortcuts that each open another destination through the navigation controller.
 * onViewCreated sets up the lists, spacing, a loading skeleton and all click listeners for each
 * new view. onResume and onRefresh call updateContent, which asks the nav-graph-scoped view model
 * for product usages and articles and starts a promo fetch; the results are observed against the
 * view lifecycle. handlePromo keeps the last promo in the view model, so onResume can redraw it
 * before fresh data arrives. handleInAppLink maps link strings onto the same shortcuts by
 * simulating clicks on them.
 */
package com.talrenor.app.fragments.simplaplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.simplaplus.MyProductsItemAdapter
import com.talrenor.app.adapters.v3.ArticlesItemAdapter
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.common.Settings
import com.talrenor.app.components.HorizontalSpaceItemDecoration
import com.talrenor.app.databinding.FragmentSimplaPlusBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.Article
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.ProductUsage
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.PromoType
import com.squareup.picasso.Picasso
import com.talrenor.app.viewmodels.v3.SimplaPlusViewModel

/**
 * Passing itself to both adapters lets product and article taps come back through
 * onProductUsageClick and onArticleClick.
 */
class SimplaPlusFragment : SimpleRunFragment(),
    MyProductsItemAdapter.OnMyProductClickListener,
    ArticlesItemAdapter.OnArticleClickListener {
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException, so every UI method must run only while a view exists.
     */
    private lateinit var mainBinding: FragmentSimplaPlusBinding

    private val navOptions: NavOptions = NavigationOptions.getNavOptions()

    /**
     * Created with the fragment, not with the view, so the adapter and its items carry over when
     * the view is recreated and are attached to the new RecyclerView in onViewCreated.
     */
    private var productUsagesAdapter: MyProductsItemAdapter =
        MyProductsItemAdapter(this)

    private var articlesAdapter: ArticlesItemAdapter = ArticlesItemAdapter(this)

    /**
     * Scoped to the navigation graph entry simplaPlusFragment, so cached state such as promo
     * outlives this fragment's view as long as that entry stays on the back stack.
     */
    private val simplaPlusViewModel by navGraphViewModels<SimplaPlusViewModel>(R.id.simplaPlusFragment)


    companion object {
        const val DEFAULT_DIALOG_TYPE = "simpla_channel"
        // Key for the fragment-result listener registered in onViewCreated.
        const val UPDATE_EVENTS_KEY = "update_events_key"
    }

    /**
     * Kept as a fragment field and built only while null, so the placeholder is configured once
     * per fragment instance.
     */
    private var articlesSceleton: Skeleton? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mainBinding = FragmentSimplaPlusBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.rvMyProducts.layoutManager = LinearLayoutManager(mainBinding.rvMyProducts.context, LinearLayoutManager.HORIZONTAL, false)
        // The third argument sets the gap from default_half_margin; getDimension returns float
        // pixels, and toInt truncates them, so 12.75 becomes 12.
        val itemDecorationProducts = HorizontalSpaceItemDecoration(
            0,
            0,                mainBinding.rvMyProducts.resources.getDimension(R.dimen.default_half_margin).toInt()
        )
        mainBinding.rvMyProducts.addItemDecoration(itemDecorationProducts)
        mainBinding.rvMyProducts.adapter = productUsagesAdapter
        // The fragment is the refresh listener, so a pull gesture lands in onRefresh below.
        mainBinding.srlRefresh.setOnRefreshListener(this)

        // INVISIBLE keeps the price's space in the layout, while GONE removes the description
        // entirely.
        mainBinding.lTariffPlanCardView.llTariffPrice.visibility = View.INVISIBLE
        mainBinding.lTariffPlanCardView.cvTariffPlanDescription.visibility = View.GONE

        mainBinding.lTariffPlanCardView.cvTariffPLan.setOnClickListener {
            findNavController().navigate(R.id.action_simplaPlusFragment_to_tariffPlanFragment)
        }

        // itemContainerCardView is nullable; if it is null, no listener is set and the matching
        // performClick in handleInAppLink does nothing.
        mainBinding.menuRunningMetrics.itemContainerCardView?.setOnClickListener {
            mainTabActivity?.openTracker(null)
        }
        mainBinding.menuMetronome.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.metronome_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_metronomeFragment, args)
        }
        mainBinding.menuTemp.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.calc_temp_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_calcTempFragment, args)
        }
        mainBinding.menuDistance.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.calc_distance_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_calcDistanceFragment, args)
        }
        mainBinding.menuPulseZone.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.pulse_zone_title))
            // A saved heart rate above zero opens the zone screen; with 0 or less the user first
            // goes straight to the heart-rate entry destination by id, using the shared
            // navOptions.
            if ( Settings.selectedHeartRate > 0) {
                findNavController().navigate(R.id.action_instrumentsFragment_to_pulseZoneFragment, args)
            } else {
                findNavController().navigate(R.id.pulseZoneHeartrateFragment, args, navOptions)
            }
        }
        mainBinding.menuTimerInterval.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.interval_timers_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_timer_trainings, args)
        }
        mainBinding.menuCalcSneakersSize.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.my_sneakers_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_calcSneakersSizesFragment, args)
        }
        mainBinding.menuRacesCalendar.itemContainerCardView?.setOnClickListener {
            val args = Bundle()
            args.putString("title", getString(R.string.races_calendar_title))
            findNavController().navigate(R.id.action_instrumentsFragment_to_racesCalendarFragment, args)
        }

        mainBinding.rvArticles.layoutManager = LinearLayoutManager(mainBinding.rvArticles.context, LinearLayoutManager.HORIZONTAL, false)
        // Article spacing reuses the story_corner_radius dimension, truncated to int the same way
        // as the products list.
        val itemDecorationArticles = HorizontalSpaceItemDecoration(
            0,
            0,
            mainBinding.rvArticles.resources.getDimension(R.dimen.story_corner_radius).toInt()
        )
        mainBinding.rvArticles.addItemDecoration(itemDecorationArticles)
        mainBinding.rvArticles.adapter = articlesAdapter

        if (articlesSceleton == null) {
            // Shows three shimmering item_article placeholders until getLastArticles receives a
            // non-empty list and calls showOriginal.
            articlesSceleton = mainBinding.rvArticles.applySkeleton(R.layout.item_article, 3)
            articlesSceleton?.maskCornerRadius = resources.getDimensionPixelSize(R.dimen.default_half_margin).toFloat()
            articlesSceleton?.shimmerAngle = 45
            articlesSceleton?.showSkeleton()
        }

        mainBinding.llAllArticles.setOnClickListener {
            val bundle = Bundle()

            // The web view gets the articles URL, an empty title and a request to clear cookies
            // before loading.
            bundle.putString("url", Settings.articlesUrl)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)

            findNavController().navigate(R.id.action_instrumentsFragment_to_webViewFragment, bundle)
        }

        mainBinding.btnAbout.setOnClickListener {
            findNavController().navigate(R.id.action_instrumentsFragment_to_aboutFragment)
        }

        mainBinding.btnFeedback.setOnClickListener {
            findNavController().navigate(R.id.action_instrumentsFragment_to_feedbackFragment)
        }

        val margin = (resources.getDimension(R.dimen.reels_interitem_margin)).toInt()
        HorizontalSpaceItemDecoration(0, 0, margin)

        setFragmentResultListener(UPDATE_EVENTS_KEY) { _, _ ->
        }
    }

    private fun getProductUsages() {
        // Every call observes a fresh LiveData from the view model; if the view model returns
        // null, nothing is observed and this block never runs.
        simplaPlusViewModel.getProductUsages(context)?.observe(viewLifecycleOwner) { productUsageResult ->
            mainBinding.srlRefresh.isRefreshing = false
            mainBinding.llMyCoursesLoading.visibility = View.GONE

            // A null list becomes an empty one, so the adapter is cleared rather than left with
            // stale items.
            productUsagesAdapter.productUsages = productUsageResult.first ?: arrayListOf()

            // Null and empty both hide the products block and the instruments title; any item
            // shows both again.
            if (productUsageResult.first.isNullOrEmpty()) {
                mainBinding.llMyProducts.visibility = View.GONE
                mainBinding.tvInstruments.visibility = View.GONE
            } else {
                mainBinding.llMyProducts.visibility = View.VISIBLE
                mainBinding.tvInstruments.visibility = View.VISIBLE
            }
        }
    }

    private fun getLatestVideoOnChannel() {
        simplaPlusViewModel.getLatestVideoOnChannel()?.observe(viewLifecycleOwner) { video ->
            video.first?.let { data ->

                data.thumbnails?.high?.url?.let { url ->
                    Picasso.get().load(url).into(mainBinding.ivYoutubeVideo)
                    mainBinding.tvYouTubeVideoTitle.text = video.first?.title
                }
            }
        }
    }

    private fun getLastArticles() {
        // Only a non-empty list replaces the skeleton and the adapter data; a null or empty result
        // leaves the placeholders and any earlier items as they are.
        simplaPlusViewModel.getLastArticles(context)?.observe(viewLifecycleOwner) { articles ->
            articles.first?.let { articleList ->
                if (articleList.isNotEmpty()) {
                    articlesSceleton?.showOriginal()

                    articlesAdapter.setArticles(articleList)
                }
            }
        }
    }

    private fun getSharedData() {
        getPromo()
    }

    /**
     * Exact URL strings are checked first; each matching tool key clicks the same shortcut a user
     * would, so rules such as the heart-rate check for pulse zones apply unchanged.
     */
    internal fun handleInAppLink(link: Link) {
        link.url?.let { url ->
            when (url) {
                "pulse_zones" -> {
                    mainBinding.menuPulseZone.itemContainerCardView?.performClick()
                    return
                }
                "youtube" -> {
                    return
                }
                "metronome" -> {
                    mainBinding.menuMetronome.itemContainerCardView?.performClick()
                    return
                }
                "distance_tempo" -> {
                    mainBinding.menuDistance.itemContainerCardView?.performClick()
                    return
                }
                "tempo_speed" -> {
                    mainBinding.menuTemp.itemContainerCardView?.performClick()
                    return
                }
                "timer_interval" -> {
                    mainBinding.menuTimerInterval.itemContainerCardView?.performClick()
                    return
                }
                "news_articles" -> {
                    return
                }
                "running_metrics" -> {
                    mainBinding.menuRunningMetrics.itemContainerCardView?.performClick()
                    return
                }
            }
        }
        // Any other URL containing races has its last path segment parsed as an id, for example
        // .../races/42 gives 42; a non-numeric segment is dropped silently. A null URL makes
        // contains yield null, so it falls to the toast, which shows null.
        if(link.url?.contains("races") == true) {
            val newsId = link.url?.split("/")?.lastOrNull()

            newsId?.let { id ->
                id.toIntOrNull()?.let { mainTabActivity?.getActivity(it) }
            }
        } else {
            // The toast needs a context, so it is only shown while the fragment is attached.
            if (isAdded) {
                Toast.makeText(context, "Неизвестная ссылка: ${link.url}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun getPromo() {
        // With dontShowContent set, no fetch is made and the banner is hidden at once.
        if (SimpleRunApplication.instance.dontShowContent) {
            hidePromo()
        } else {
            SimpleRunApplication.instance.getPromo(activity)
        }
    }

    internal fun handlePromo(promo: Promo?) {
        // Stored before the null check, so a null promo is cached too and onResume then hides the
        // banner again.
        simplaPlusViewModel.promo = promo
        promo?.let {
            when (promo.type) {
                PromoType.text -> {
                    // Clearing the image resource keeps an earlier image promo from lingering
                    // behind a text promo.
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
                else -> {
                }
            }

            // The listener is replaced on each call; a promo without a link ignores taps, and one
            // with a link reports the tap before handing the link off.
            mainBinding.flPromo.setOnClickListener {

                val link = promo.link

                if (link != null) {
                    sendPromoTapped(promo)

                    mainTabActivity?.handleLink(
                        link,
                        R.id.action_instrumentsFragment_to_webViewFragment,
                        false
                    )
                }
            }

            mainBinding.flPromo.visibility = View.VISIBLE
        } ?: run {
            hidePromo()
        }
    }

    private fun sendPromoTapped(promo: Promo?) {
        // The request is enqueued asynchronously; a missing uuid is sent as an empty string and a
        // missing promo id as 0.
        apiService?.sendPromoTapped(uuid = Settings.uuid ?: "", promoId = promo?.id ?: 0)?.enqueue(
            SimplaPlusFragmentSendPromoTappedClosure(
                promo
            )
        )
    }

    private fun hidePromo() {
        mainBinding.ivPromo.visibility = View.GONE
        mainBinding.tvPromo.visibility = View.GONE
        mainBinding.flPromo.visibility = View.GONE
    }

    override fun onRefresh() {
        super.onRefresh()

        // Both resets happen before updateContent, so the reload starts from reset view-model
        // state.
        simplaPlusViewModel.resetEventPosition()
        simplaPlusViewModel.clear()

        updateContent()
    }

    override fun onResume() {
        super.onResume()

        // Redraws the cached promo right away, before the new promo fetch started by updateContent
        // finishes.
        handlePromo(simplaPlusViewModel.promo)

        // The spinner is turned off in the product-usages observer when that result arrives.
        mainBinding.srlRefresh.isRefreshing = true
        updateContent()

        // Only the first and third flags are used; they show a progress indicator on the metronome
        // and interval-timer shortcuts while those services run.
        val (metronomeRunning, widgetMetronomePlaying, timerRunning) = SimpleRunApplication.instance.runningServices()
        if (metronomeRunning) {
            mainBinding.menuMetronome.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuMetronome.progressVisibility = View.GONE
        }

        if (timerRunning) {
            mainBinding.menuTimerInterval.progressVisibility = View.VISIBLE
        } else {
            mainBinding.menuTimerInterval.progressVisibility = View.GONE
        }
    }

    /**
     * Registers fresh observers for products and articles, then starts the promo fetch, each time
     * it is called.
     */
    override fun updateContent() {
        super.updateContent()

        getProductUsages()
        getLastArticles()
        getSharedData()
    }

    override fun onProductUsageClick(productUsage: ProductUsage?) {

        // Only the two known type strings act; null or any other type falls through with no
        // effect.
        when (productUsage?.type) {
            "product_usage" -> {
                val bundle = Bundle()

                // The whole ProductUsage is passed as a Serializable argument to the feed screen.
                bundle.putSerializable("productUsage", productUsage)

                findNavController().navigate(R.id.action_simplaPlusFragment_to_myProductFeedFragment, bundle)
            }
            "product_v1" -> {
                // product_v1 items open their link through the activity, falling back to the web
                // view action, with the default for the third argument.
                productUsage?.let {
                    it.link?.let { url ->
                        mainTabActivity?.handleLink(url, R.id.action_instrumentsFragment_to_webViewFragment)
                    }
                }
            }
            null -> {

            }
        }
    }

    override fun onAddProductClick() {

    }

    override fun onArticleClick(article: Article?) {
        // Articles without a link are ignored; otherwise the link is handled with false as the
        // third argument, the same as promo links.
        article?.let {
            article.link?.let { url ->
                mainTabActivity?.handleLink(url, R.id.action_instrumentsFragment_to_webViewFragment, false)
            }
        }
    }
}
