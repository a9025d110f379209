/*
 * Shows a paged list of users who liked a tracker training or a community post. onViewCreated
 * reads the target item from the arguments, attaches the list and refresh layout to the inherited
 * paging fields, and starts the first load only when the adapter is empty. updateContent,
 * onRefresh and loadMoreItems all lead to getLikes, and each request's callbacks end either in
 * handleResponse or in a failure branch that resets the loading state. pageNumber and totalPages
 * are shared: loadMoreItems raises pageNumber before requesting, a failure lowers it again, and
 * handleResponse clears the list only for page 1.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.LikesItemAdapter
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentLikesBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.LikesResponse
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikesFragment : SimpleRunFragment(), LikesItemAdapter.OnLikeUserClickListener {

    private lateinit var mainBinding: FragmentLikesBinding

    /**
     * Filled from the arguments in onViewCreated; getLikes checks training first, then post, then
     * trainingImage, so training wins when several are set.
     */
    var training: TrackerTraining? = null
    var trainingImage: TrackerTrainingImage? = null
    var post: CommunityPost? = null

    /**
     * Kept on the fragment rather than the view, so its users outlive a recreated view;
     * onViewCreated then skips reloading if users are already present.
     */
    var adapter: LikesItemAdapter = LikesItemAdapter(this)

    companion object {
        // Other screens report with this key, and the bundle must carry a Boolean "userUpdated"
        // and an Author under "user".
        const val USER_UPDATE_RESULT_LISTENER = "likesUserUpdateResultKey"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentLikesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = mainBinding.rvUserLikesList
        swipeRefreshLayout = mainBinding.refreshLayout

        mainBinding.refreshLayout.setOnRefreshListener(this)

        // The as? casts give null for a missing key or a wrong type, so that item is simply not
        // requested.
        training = arguments?.getSerializable("trackerTraining") as? TrackerTraining
        post = arguments?.getSerializable("communityPost") as? CommunityPost
        trainingImage = arguments?.getSerializable("trackerTrainingImage") as? TrackerTrainingImage

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        mainBinding.rvUserLikesList.layoutManager = layoutManager
        mainBinding.rvUserLikesList.adapter = adapter
        bindNoPaginate(CustomErrorItem())

        if (adapter.users.isEmpty()) {
            // The spinner is switched on by hand because a load started from code does not go
            // through the refresh gesture.
            mainBinding.refreshLayout.isRefreshing = true

            updateContent()
        }

        setFragmentResultListener(USER_UPDATE_RESULT_LISTENER) { requestKey, bundle ->
            val userWasUpdated: Boolean = bundle.getBoolean("userUpdated")
            // getBoolean returns false when the key is absent, and a "user" value that is not an
            // Author is ignored, so either case leaves the list unchanged.
            if (userWasUpdated)
                (bundle.getSerializable("user") as? Author)?.let { adapter.updateUser(it) }
        }
    }

    private fun getLikes() {
        when {
            training != null -> {
                getTrainingLikes()
            }
            post != null -> {
                getPostLikes()
            }
            trainingImage != null -> {
                getTrainingImageLikes()
            }
            else -> {}
        }
    }

    private fun getTrainingLikes() {
        // Runs asynchronously, and the callbacks arrive later; the -1 is used only if training
        // became null after getLikes checked it.
        apiServiceV2?.getTrainingLikes(training?.training_id ?: -1, pageNumber)?.enqueue(object: Callback<LikesResponse?> {

            override fun onFailure(call: Call<LikesResponse?>, t: Throwable) {

                Log.d("MY_TAG", t.message ?: t.toString())

                // Stops every loading indicator, so a later pull or scroll can try again.
                mainBinding.refreshLayout.isRefreshing = false
                isLoading = false
                noPaginate?.showLoading(false)
                mainBinding.refreshLayout.isRefreshing = false

                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_likes)
                mainBinding.emptyView.showEmpty()

                // If not first page load result to default, page number was preincreased when loading more items
                if (pageNumber > 1) pageNumber--
            }

            override fun onResponse(call: Call<LikesResponse?>, response: Response<LikesResponse?>) {
                // Called for any HTTP response, including error codes, where body() is null.
                handleResponse(response)
            }

        })
    }

    private fun getTrainingImageLikes() {
    }

    private fun getPostLikes() {
        apiServiceV2?.getPostLikes(post?.post_id ?: -1, pageNumber)?.enqueue(object: Callback<LikesResponse?> {

            override fun onFailure(call: Call<LikesResponse?>, t: Throwable) {

                Log.d("MY_TAG", t.message ?: t.toString())

                mainBinding.refreshLayout.isRefreshing = false
                isLoading = false
                noPaginate?.showLoading(false)
                mainBinding.refreshLayout.isRefreshing = false

                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_likes)
                mainBinding.emptyView.showEmpty()

                // If not first page load result to default, page number was preincreased when loading more items
                if (pageNumber > 1) pageNumber--
            }

            override fun onResponse(call: Call<LikesResponse?>, response: Response<LikesResponse?>) {
                handleResponse(response)
            }

        })
    }

    /**
     * For a null body, totalPages keeps its old value and nothing is added. For example,
     * meta.page.total 3 sets totalPages to 3 and leaves loading more enabled.
     */
    private fun handleResponse(response: Response<LikesResponse?>) {
        isLoading = false
        noPaginate?.showLoading(false)
        mainBinding.refreshLayout.isRefreshing = false

        response.body()?.meta?.page?.total?.let { totalPages = it.toInt() }

        noPaginate?.setNoMoreItems(totalPages <= 1)

        // Page 1 replaces the list, while later pages are appended to it.
        if (pageNumber == 1) adapter.clear()

        adapter.addData(response.body()?.authors ?: ArrayList())

        // The empty view is decided by the whole list, not by this page.
        if (adapter.users.isEmpty()) {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_likes)
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clears the list at once, so users from before the refresh do not stay visible while the
        // request runs.
        adapter.clear()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getLikes()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()
        // With pageNumber 2 and totalPages 3, it sets isLoading, moves to page 3 and fetches. The
        // next call finds 3 < 3 false and marks that there are no more items.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getLikes()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onLikeUserClick(user: Author) {
        val bundle = Bundle()

        bundle.putSerializable("user", user)
        // Sent with the user to the profile destination, together with a flag that marks it as a
        // child screen.
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_likesFragment_to_main_profile, bundle)
    }

}
