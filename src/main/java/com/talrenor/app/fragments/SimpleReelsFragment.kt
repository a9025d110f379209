/*
 * Shows reels in a three-column grid, loaded page by page from the reels endpoint, with
 * pull-to-refresh and load-more handled through fields and hooks inherited from SimpleRunFragment.
 * Each response turns reels into stories, appends them to the adapter and sets the total page
 * count that limits later page requests. Tapping a reel opens ReelsActivity with the full list,
 * and any updated reels it returns replace the list in both the adapter and the shared
 * MainViewModel.
 */
package com.talrenor.app.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.adapters.SimpleReelsItemAdapter
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.components.GridSpaceItemDecoration
import com.talrenor.app.databinding.FragmentSimpleReelsBinding
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.reels.ReelsActivity
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story
import com.talrenor.app.viewmodels.MainViewModel
import java.io.Serializable
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleReelsFragment : SimpleRunFragment(),
    SwipeRefreshLayout.OnRefreshListener, StoriesItemAdapter.OnStoryClickListener {

    /**
     * The fragment is passed in as the adapter's story click listener, so taps land in
     * onStoryClick.
     */
    private var adapter = SimpleReelsItemAdapter(this)
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started.
     */
    private val onStoryClick = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A missing or wrongly typed "updatedReels" extra gives null, so the adapter and view
            // model stay unchanged.
            val reelsResponse = it.data?.extras?.getSerializable("updatedReels") as? ReelsResponse
            val list = reelsResponse?.reels
            list?.let { updatedList ->
                adapter.updateReels(updatedList)
                mainViewModel.updateReels(updatedList)
            }
        }
    }

    private lateinit var mainBinding: FragmentSimpleReelsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentSimpleReelsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the list and refresh layout to the inherited fields before paging is bound.
        recyclerView = mainBinding.rvReels
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.rvReels.apply {
            layoutManager = GridLayoutManager(this@SimpleReelsFragment.context, 3)
            // The span count 3 matches the GridLayoutManager above so the spacing lines up with
            // the columns.
            addItemDecoration(GridSpaceItemDecoration(this@SimpleReelsFragment.resources.getDimensionPixelSize(R.dimen.reels_span_spacing), 3, false))
            adapter = this@SimpleReelsFragment.adapter
        }
        mainBinding.refreshLayout.setOnRefreshListener(this)
        bindNoPaginate(CustomErrorItem())

        // The spinner is turned on by hand for the first load; onResponse or onFailure turns it
        // off.
        mainBinding.refreshLayout.isRefreshing = true
        getReels()
    }

    private fun getReels() {
        apiServiceV2?.getReels(pageNumber)?.enqueue(object : Callback<ReelsResponse> {
            override fun onResponse(call: Call<ReelsResponse>, response: Response<ReelsResponse>) {

                mainBinding.refreshLayout.isRefreshing = false
                isLoading = false
                noPaginate?.showLoading(false)

                // totalPages keeps its previous value when meta or page is missing, and a null
                // total becomes 0.
                response.body()?.meta?.page?.let { page ->
                    totalPages = page.total ?: 0
                }
                // This only checks for a single page; on page 2 of 5 it passes false, and the last
                // page is caught in loadMoreItems.
                noPaginate?.setNoMoreItems((totalPages <= 1))

                val reels = response.body()?.reels ?: ArrayList()
                // New items are appended, so a refresh relies on updateContent clearing the
                // adapter first.
                adapter.addData(ArrayList(reels.map { it.getStory() }))

                // Counts every item loaded so far, so the empty view appears only when no page
                // produced any reel.
                if (adapter.itemCount == 0) {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_reels)
                    mainBinding.emptyView.showEmpty()
                } else {
                    mainBinding.emptyView.showContent()
                }

            }

            override fun onFailure(call: Call<ReelsResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: " + t.localizedMessage)
                mainBinding.refreshLayout.isRefreshing = false
                isLoading = false
                // Undoes the increment from loadMoreItems so the next attempt asks for the same
                // page; page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber--
                }
            }
        })
    }

    override fun updateContent() {
        super.updateContent()
        // Clears before fetching so reloaded pages are not appended after stale items.
        adapter.clearData()
        getReels()
    }

    override fun onRefresh() {
        super.onRefresh()
        updateContent()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // With totalPages 3, pages 2 and 3 are fetched, and at pageNumber 3 the footer is told
        // there are no more items.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getReels()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onStoryClick(story: Story, index: Int) {
        val intent = Intent(context, ReelsActivity::class.java).apply {
            // The whole loaded list goes along with the tapped index so ReelsActivity can move
            // between reels.
            this.putExtra("stories", Stories(adapter.getItemCount(), adapter.getStories()) as Serializable)
            this.putExtra("index", index)
            this.putExtra("openFromSection", (activity as? SimpleRunAnalyticsActivity)?.openFromSection as Serializable?)
        }
        onStoryClick.launch(intent)
    }
}
