/*
 * Shows community photos in a three-column grid that loads page by page and keeps loaded pages in
 * a view model, so a recreated view can refill without a network call. Each page's results come
 * through getAllPhotos. Pull-to-refresh clears the cache and reloads the list. Scrolling to the
 * end calls loadMoreItems, which requests the next page. Tapping a photo fetches its tracker
 * training over the API and then navigates to that training's comments.
 */
package com.talrenor.app.fragments.community.v2

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.talrenor.app.R
import com.talrenor.app.adapters.community.v2.CommunityPhotosItemAdapter
import com.talrenor.app.components.GridSpaceItemDecoration
import com.talrenor.app.adapters.community.v2.PhotosItemAdapter
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentCommunityPhotosBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.viewmodels.community.v2.CommunityPhotosViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityPhotosFragment : SimpleRunFragment(),
    CommunityPhotosItemAdapter.OnCommunityPhotoClickListener {
    
    /**
     * Scoped to the back stack entry for R.id.communityPhotosFragment rather than to this
     * fragment, so its cached photos can outlive this view.
     */
    private val communityPhotosViewModel: CommunityPhotosViewModel by navGraphViewModels(R.id.communityPhotosFragment)
    private lateinit var mainBinding: FragmentCommunityPhotosBinding
    /**
     * Created with the fragment instance, not the view, so its photos can still be present when
     * the view is rebuilt; onViewCreated relies on this.
     */
    private var photosItemAdapter: PhotosItemAdapter = PhotosItemAdapter(arrayListOf(), this)
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentCommunityPhotosBinding.inflate(inflater, container, false)
        return mainBinding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = mainBinding.srlRefresh
        recyclerView = mainBinding.rvPhotosList
        
        mainBinding.srlRefresh.setOnRefreshListener(this)
        
        with(mainBinding.rvPhotosList) {
            // The span count 3 here, in the decoration and in bindNoPaginate should stay equal so
            // spacing and the footer line up with the grid.
            layoutManager = GridLayoutManager(context, 3)
            val includeEdge = false
            addItemDecoration(GridSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.photos_span_spacing), 3, includeEdge))
            adapter = photosItemAdapter
        }
        
        // Three cases: the adapter still holds photos and nothing is done; the view model has
        // cached photos and they are copied in without a request; or both are empty and the first
        // load starts with the refresh spinner shown.
        if (photosItemAdapter.photos.isEmpty()) {
            if (communityPhotosViewModel.totalPhotos.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showLoading(true)
                mainBinding.srlRefresh.isRefreshing = true
                noPaginate?.showLoading(false)
                noPaginate?.setNoMoreItems(true)
                updateContent()
            } else {
                photosItemAdapter.addData(communityPhotosViewModel.totalPhotos)
            }
        }
        bindNoPaginate(CustomErrorItem(), 3)
    }
    
    private fun getAllPhotos() {
        // Observed with the view lifecycle, so updates stop once the view is destroyed; the
        // spinner and loading flag are cleared here after each page.
        communityPhotosViewModel.getAllPhotos(pageNumber)?.observe(viewLifecycleOwner, {
            isLoading = false
            noPaginate?.showLoading(false)
            mainBinding.srlRefresh.isRefreshing = false
            
            totalPages = communityPhotosViewModel.totalPages
            // With totalPages 1 or 0 the paginator is told there is nothing more to load.
            noPaginate?.setNoMoreItems(totalPages <= 1)
            
            // Page 1 replaces the list, as after a refresh; later pages are appended, so page 2
            // adds to page 1.
            if (pageNumber == 1) {
                photosItemAdapter.clear()
            }
            photosItemAdapter.addData(it)
            
            // Only an empty adapter after the append shows the no_photos empty view.
            if (photosItemAdapter.photos.isEmpty()) {
                noPaginate?.setNoMoreItems(true)
                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_photos)
                mainBinding.emptyView.showEmpty()
            } else {
                mainBinding.emptyView.showContent()
            }
        })
    }
    
    private fun getTrackerTraining(trainingId: Int) {
        progressDialog?.show()
        apiServiceV2?.getTrackerTraining(trainingId)?.enqueue(object: Callback<TrackerTrainingResponse> {
            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                progressDialog?.dismiss()
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }
            
            override fun onResponse(
                call: Call<TrackerTrainingResponse>,
                response: Response<TrackerTrainingResponse>
            ) {
                progressDialog?.dismiss()
                // The response can arrive after the fragment is detached or after navigation has
                // left this screen; navigating with an action the current destination lacks would
                // throw, so both cases return early.
                if (!isAdded || findNavController().currentDestination
                        ?.getAction(R.id.action_communityPhotosFragment_to_trainingCommentsFragment) == null) return
                response.body()?.training?.let {
                    toTrainingComments(it)
                }
            }
        })
    }
    
    private fun toTrainingComments(training: TrackerTraining) {
        val bundle = Bundle()
        // These keys must match what the comments destination reads, and both values must be
        // Serializable.
        bundle.putSerializable("user", training.author)
        bundle.putSerializable("trackerTraining", training)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(
            R.id.action_communityPhotosFragment_to_trainingCommentsFragment,
              bundle
        )
    }
    
    /** OVERRIDE FUNCTIONS */
    override fun loadMoreItems() {
        super.loadMoreItems()
        // Load more items
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getAllPhotos()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }
    
    override fun onRefresh() {
        super.onRefresh()
        // Clears the cached pages first so the reload does not mix stale photos with fresh ones.
        communityPhotosViewModel.clear()
        updateContent()
    }
    
    override fun updateContent() {
        super.updateContent()
        getAllPhotos()
    }
    
    override fun onCommunityPhotoClick(photo: Image) {
        // Photos without a training_id are ignored on tap.
        photo.training_id?.let {
            getTrackerTraining(it)
        }
    }
    
    
}
