/*
 * Shows a paged, type-filterable feed of items for one product usage in a swipe-to-refresh list.
 * onViewCreated takes the usage from the arguments, wires the list, pagination and refresh, and
 * observes the view model's screen state, which manageScreenContent applies to the views.
 * updateContent clears paging, blanks the list, re-fetches the usage over Retrofit and asks the
 * view model for the current page. Setting a filter triggers the same full reload. Item clicks
 * open HTML in a web view, and an item with no body has its body fetched first.
 */
package com.talrenor.app.fragments.simplaplus

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.google.android.material.button.MaterialButton
import com.talrenor.app.R
import com.talrenor.app.adapters.simplaplus.MyProductFeedAdapter
import com.talrenor.app.adapters.simplaplus.MyProductFeedAdapter.OnProductFeedHeaderClickListener
import com.talrenor.app.adapters.simplaplus.MyProductFeedAdapter.OnProductFeedItemClickListener
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentMyProductFeedBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ProductUsageResponse
import com.talrenor.app.objects.MyProductFeedScreenState
import com.talrenor.app.objects.ProductUsage
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.viewmodels.v3.MyProductFeedViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyProductFeedFragment: SimpleRunFragment(), OnProductFeedHeaderClickListener, OnProductFeedItemClickListener {

    /**
     * Scoped to the nav graph entry myProductFeedFragment, so the view model and its totalItems
     * outlive this fragment's view and can be reused when the view is recreated.
     */
    private val productFeedViewModel by navGraphViewModels<MyProductFeedViewModel>(R.id.myProductFeedFragment)

    private lateinit var mainBinding: FragmentMyProductFeedBinding

    /**
     * Created once per fragment instance, with this fragment as both the header and the item click
     * listener.
     */
    private val productFeedAdapter = MyProductFeedAdapter(this, this)

    private var productUsage: ProductUsage? = null
        set(value) {
            // Each assignment is pushed to the adapter, and the action bar title changes only when
            // the product name is non-null, so setting null keeps the old title.
            field = value
            productFeedAdapter.productUsage = field
            field?.product?.name?.let {
                mainTabActivity?.supportActionBar?.title = it
            }
        }

    private var productFilterValue: String? = null
        set(value) {
            // Every assignment, even of the same value, syncs the adapter and menu checks, turns
            // off the pagination footer and runs a full refresh through onRefresh.
            field = value
            productFeedAdapter.productFilterValue = field
            checkFilterMenuItem()
            noPaginate?.setNoMoreItems(true)
            noPaginate?.showLoading(false)
            onRefresh()
        }

    private var filterMenu: PopupMenu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentMyProductFeedBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast yields null when the argument is missing or not a ProductUsage; requests
        // then use usage id -1.
        productUsage = arguments?.getSerializable("productUsage") as? ProductUsage
        swipeRefreshLayout = mainBinding.srlRefresh
        recyclerView = mainBinding.rvMyProductFeedList
        mainBinding.rvMyProductFeedList.addItemDecoration(
            VerticalSpaceItemDecoration(
                0,
                0,
                resources.getDimension(R.dimen.default_half_margin).toInt()
            )
        )
        mainBinding.rvMyProductFeedList.adapter = productFeedAdapter
        mainBinding.srlRefresh.setOnRefreshListener(this)
        bindNoPaginate(CustomErrorItem(), 3)
        productFeedViewModel.myProductFeedScreenState.observe(viewLifecycleOwner) {
            manageScreenContent(it)
        }
        // A view model that already holds items shows them with no network call; only an empty one
        // triggers a full load.
        if (productFeedViewModel.totalItems.isNotEmpty()) {
            productFeedAdapter.setItems(productFeedViewModel.totalItems)
        } else {
            updateContent()
        }
    }

    private fun createFilterMenu(filterButton: MaterialButton) {
        // A new popup is built on each filter button click and anchored to that button, replacing
        // any earlier menu.
        filterMenu = PopupMenu(requireContext(), filterButton).apply {
            inflate(R.menu.product_feed_popup_menu)
            setOnMenuItemClickListener { item ->
                when(item.itemId) {
                    R.id.filterEducationArticles -> {
                        productFilterValue = "education_article"
                    }
                    R.id.filterPlanedTrainings -> {
                        productFilterValue = "planned_training"
                    }
                    else -> {
                        // Covers filterAll and any other id; null means the feed is requested
                        // without a type filter.
                        productFilterValue = null
                    }
                }
                false
            }
        }
    }

    private fun checkFilterMenuItem() {
        // Clears every check first so exactly one item ends up checked, matching
        // productFilterValue.
        filterMenu?.menu?.iterator()?.forEach {
            it.isChecked = false
        }
        when (productFilterValue) {
            "planned_training" -> {
                filterMenu?.menu?.findItem(R.id.filterPlanedTrainings)?.isChecked = true
            }
            "education_article" -> {
                filterMenu?.menu?.findItem(R.id.filterEducationArticles)?.isChecked = true
            }
            else -> {
                // A null or unrecognised filter value checks the All item.
                filterMenu?.menu?.findItem(R.id.filterAll)?.isChecked = true
            }
        }
    }

    private fun getProductUsage(usageId: Int) {
        // A new API client is created on every call.
        val api = API_V2.Factory.create()
        api.getProductUsage(
            productUsageId = usageId
        )
            .enqueue(object : Callback<ProductUsageResponse> {
                override fun onFailure(call: Call<ProductUsageResponse>, t: Throwable) {
                    // Failures are only logged, so the current productUsage stays in place.
                    Log.d("MY_TAG", t.localizedMessage ?: t.message ?: "")
                }

                override fun onResponse(
                    call: Call<ProductUsageResponse>,
                    response: Response<ProductUsageResponse>
                ) {
                    val activeProductUsageItem = response.body()?.usage
                    // A null body, such as on a non-success response, also leaves the current
                    // usage unchanged; otherwise the setter updates the adapter and title.
                    if (activeProductUsageItem != null) {
                        productUsage = activeProductUsageItem
                    }
                }
            })
    }

    private fun getMyProductFeed() {
        productFeedViewModel.getMyProductFeed(
            context = requireContext(),
            usageId = productUsage?.usage_id ?: -1,
            filterType = productFilterValue,
            pageNumber = pageNumber
        )
    }

    private fun openAboutProductFragment() {
        val bundle = Bundle()
        bundle.putSerializable("productUsage", productUsage)
        findNavController().navigate(
            R.id.action_myProductFeedFragment_to_aboutProductFragment,
            bundle
        )
    }

    override fun updateContent() {
        super.updateContent()
        // Paging data is dropped before the new request so stale pages are not merged into the new
        // result.
        productFeedViewModel.clearPagingData()
        // Posted to the list's message queue, so the adapter reset and spinner run on a later pass
        // of the UI thread, after this method has started both requests.
        mainBinding.rvMyProductFeedList.post {
            productFeedAdapter.setItems(ArrayList())
            mainBinding.emptyView.showContent()
            mainBinding.srlRefresh.isRefreshing = true
        }
        // Runs alongside getMyProductFeed; the feed request uses the usage id held before this
        // refresh answers.
        getProductUsage(
            usageId = productUsage?.usage_id ?: -1
        )
        getMyProductFeed()
    }

    private fun manageScreenContent(screenContent: MyProductFeedScreenState) {
        noPaginate?.showLoading(false)
        // totalPages is copied before the branch so both the Content check and loadMoreItems
        // compare against the latest value.
        totalPages = productFeedViewModel.totalPages
        when(screenContent) {
            MyProductFeedScreenState.Cancel -> {
                isLoading = false
                // Unlike the other finished states, Cancel leaves the refresh spinner showing and
                // stops pagination.
                mainBinding.srlRefresh.isRefreshing = true
                mainBinding.srlRefresh.isVisible = true
                mainBinding.emptyView.showContent()
                mainBinding.rvMyProductFeedList.isVisible = true
                noPaginate?.setNoMoreItems(true)
            }
            is MyProductFeedScreenState.Content -> {
                isLoading = false
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.isVisible = true
                mainBinding.emptyView.showContent()
                mainBinding.rvMyProductFeedList.isVisible = true
                // Page 1 replaces the list and later pages append: 20 items on page 1 and 20 on
                // page 2 give 40 rows.
                if (pageNumber == 1) {
                    productFeedAdapter.clear()
                }
                productFeedAdapter.addData(screenContent.items)
                // With totalPages 1 the footer is disabled at once; with 3 it stays active until
                // loadMoreItems reaches the last page.
                noPaginate?.setNoMoreItems(totalPages <= 1)
            }
            MyProductFeedScreenState.Empty -> {
                isLoading = false
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.isVisible = true
                mainBinding.emptyView.builder()?.setEmptyText(R.string.no_tracker_trainings)
                mainBinding.emptyView.showEmpty()
                noPaginate?.setNoMoreItems(true)
            }
            // The list is hidden, but the empty view is not switched, so whatever it last showed
            // stays.
            MyProductFeedScreenState.Error -> {
                isLoading = false
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.isVisible = true
                mainBinding.rvMyProductFeedList.isVisible = false
                noPaginate?.setNoMoreItems(true)
            }
            MyProductFeedScreenState.Loading -> {
                isLoading = true
                mainBinding.srlRefresh.isRefreshing = true
                mainBinding.srlRefresh.isVisible = true
                noPaginate?.setNoMoreItems(false)
            }
            is MyProductFeedScreenState.NextPageLoading -> {
                isLoading = true
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.srlRefresh.isVisible = true
            }
        }
    }

    override fun onRefresh() {
        // Runs the base refresh first, then always performs a full reload.
        super.onRefresh()
        updateContent()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // With totalPages 3, a call at pageNumber 2 moves to 3 and fetches it; a call at 3 only
        // marks that there are no more items.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getMyProductFeed()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onProductAboutButtonClick() {
        openAboutProductFragment()
    }

    override fun onProductFilterButtonClick(filterButton: MaterialButton) {
        // The menu is rebuilt on each click, so checks are reapplied before showing it to reflect
        // the current filter.
        createFilterMenu(filterButton)
        checkFilterMenuItem()
        filterMenu?.show()
    }

    override fun onProductFeedItemClick(item: EventItem) {
        // Item types other than planned_training and education_article are ignored.
        when(item.type) {
            "planned_training" -> {
                val description = item.planned_training?.description
                // A description already present opens at once; otherwise the training is fetched
                // by id, stored in the view model and adapter so the next click uses it directly,
                // and then shown.
                if (!description.isNullOrEmpty()) {
                    val bundle = bundleOf("html" to item.planned_training?.description)
                    findNavController().navigate(
                        R.id.action_myProductFeedFragment_to_webViewFragment,
                        bundle
                    )
                } else {
                    mainTabActivity?.getPlannedTraining(
                        item.planned_training?.training_id
                    ) {
                        productFeedViewModel.updatePlannedTraining(it)
                        productFeedAdapter.updatePlannedTraining(it)
                        val bundle = bundleOf("html" to it.description)
                        findNavController().navigate(
                            R.id.action_myProductFeedFragment_to_webViewFragment,
                            bundle
                        )
                    }
                }
            }
            "education_article" -> {
                val text = item.education_article?.text
                // Same flow for articles: existing text opens directly, and missing text is
                // fetched by article id and cached in the view model and adapter before
                // navigating.
                if (!text.isNullOrEmpty()) {
                    val bundle = bundleOf("html" to item.education_article?.text)
                    findNavController().navigate(
                        R.id.action_myProductFeedFragment_to_webViewFragment,
                        bundle
                    )
                } else {
                    mainTabActivity?.getEducationArticle(
                        item.education_article?.article_id
                    ) {
                        productFeedViewModel.updateEducationArticle(it)
                        productFeedAdapter.updateEducationArticle(it)
                        val bundle = bundleOf("html" to it.text)
                        findNavController().navigate(
                            R.id.action_myProductFeedFragment_to_webViewFragment,
                            bundle
                        )
                    }
                }
            }
        }
    }
}
