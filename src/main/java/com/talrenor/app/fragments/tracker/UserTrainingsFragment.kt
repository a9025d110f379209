/*
 * Shows a paged list of one user's tracker trainings and, for a signed-in viewer looking at
 * someone else, a follow/unfollow toggle. onViewCreated builds the adapter, list decoration and
 * two fragment-result listeners, then starts the first load. updateContent and loadMoreItems both
 * lead to getUserTrainings, whose callback resets the inherited isLoading, pageNumber and
 * totalPages state, clears the list on page 1 and appends the rest. Row taps from
 * TrackerTrainingItemAdapter mostly navigate elsewhere with the training under "trackerTraining",
 * and training or user changes are passed on to other screens through setFragmentResult under
 * several keys.
 */
package com.talrenor.app.fragments.tracker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentTrackerTrainingsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.TrackerTrainingsResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserTrainingsFragment : SimpleRunContentItemsFragment(),
    TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    /**
     * Request keys that other screens use to send results back into this fragment. Their bundles
     * carry "trainingUpdated" with "trackerTraining", or "userUpdated" with "user".
     */
    companion object {
        const val USER_TRAINING_UPDATE_RESULT_LISTENER = "userTrainingUpdateResultKey"
        const val USER_UPDATE_RESULT_LISTENER = "trainingsUserUpdateResultKey"
    }

    /**
     * Set in onCreateView. setUser and every callback read it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var mainBinding: FragmentTrackerTrainingsBinding

    private lateinit var adapter: TrackerTrainingItemAdapter

    /**
     * Profile whose trainings are listed. It is null when the "user" argument is missing or is not
     * an Author.
     */
    private var user: Author? = null

    /**
     * Stores the profile and relabels the toggle. The label reads "unfollow" only when
     * personal.follower is exactly true; a null personal shows "follow".
     */
    private fun setUser(value: Author?) {
        user = value

        val isFollowing = user?.personal?.follower == true

        mainBinding.tvToggleButtonText.text = getString(
            if (isFollowing) R.string.unfollow_user else R.string.follow_user
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTrackerTrainingsBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This fragment is the click listener for every row; the three other slots are passed as
        // null.
        adapter = TrackerTrainingItemAdapter(requireActivity(), null, null, this, null)

        recyclerView = mainBinding.rvTrackerTrainingsList
        swipeRefreshLayout = mainBinding.refreshLayout

        mainBinding.refreshLayout.setOnRefreshListener(this)

        // Gives the adapter the signed-in user's id, which is null when nobody is signed in.
        adapter.userId = Settings.user?.id

        setUser(arguments?.getSerializable("user") as? Author)

        var top = resources.getDimension(R.dimen.default_margin).toInt()

        val token = Settings.userToken
        // The toggle is hidden with no token, or when the viewer's id equals the profile id. This
        // includes both ids being null.
        if (token.isNullOrEmpty() || Settings.user?.id == user?.id) {
            mainBinding.flToggle.visibility = View.GONE
        } else {
            mainBinding.flToggle.visibility = View.VISIBLE

            // When the toggle is shown, the decoration gets a top inset of 0 instead of the
            // default margin.
            top = 0
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvTrackerTrainingsList.layoutManager = layoutManager

        mainBinding.rvTrackerTrainingsList.adapter = adapter

        val bottom = resources.getDimension(R.dimen.default_margin).toInt()
        val side = resources.getDimension(R.dimen.default_margin).toInt()
        val spaceDecoration = VerticalSpaceItemDecoration(top, side, bottom)
        mainBinding.rvTrackerTrainingsList.addItemDecoration(spaceDecoration)

        mainBinding.cvToggleButton.setOnClickListener { onFollowUser() }

        // Acts only when the flag is true, and swaps the matching training in the adapter for the
        // received copy.
        setFragmentResultListener(USER_TRAINING_UPDATE_RESULT_LISTENER) { _, bundle ->
            if (bundle.getBoolean("trainingUpdated")) {
                val trainingInfo = bundle.getSerializable("trackerTraining") as? TrackerTraining
                trainingInfo?.let { adapter.updateTraining(it) }
            }
        }

        // The local `user` shadows the field; userDidUpdate stores it through setUser.
        setFragmentResultListener(USER_UPDATE_RESULT_LISTENER) { _, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                val user = bundle.getSerializable("user") as? Author
                user?.let { userDidUpdate(it) }
            }
        }

        bindNoPaginate(CustomErrorItem(), 3)

        // Shows the refresh spinner by hand for the first load, since no swipe started it.
        if (adapter.trainings.isEmpty()) {
            mainBinding.refreshLayout.isRefreshing = true
            updateContent()
        }
    }

    private fun getUserTrainings() {
        // With no profile, the request is sent for id -1.
        val userId = user?.id ?: -1

        val call = apiServiceV2?.getUserTrainings(userId, pageNumber)

        call?.enqueue(object : Callback<TrackerTrainingsResponse> {
            override fun onResponse(
                call: Call<TrackerTrainingsResponse>,
                response: Response<TrackerTrainingsResponse>
            ) {
                // Clears the loading flag before any other work, so loadMoreItems can fire again
                // once this page is shown.
                isLoading = false

                noPaginate?.showLoading(false)

                mainBinding.refreshLayout.isRefreshing = false

                // totalPages changes only when the response has page meta; otherwise the earlier
                // value stays.
                response.body()?.meta?.page?.total?.let { totalPages = it }

                // For example, a total of 3 leaves paging open, while 1 or 0 marks the end at
                // once.
                noPaginate?.setNoMoreItems(totalPages <= 1)

                // Page 1 replaces the list rather than appending, so a refresh does not duplicate
                // rows.
                if (pageNumber == 1) {
                    adapter.clear()
                }

                // A missing body counts as an empty page.
                val trainings = response.body()?.trainings ?: arrayListOf()

                adapter.addData(trainings)

                if (adapter.trainings.isEmpty()) {
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_tracker_trainings)
                    mainBinding.emptyView.showEmpty()
                } else {
                    mainBinding.emptyView.showContent()
                }
            }

            override fun onFailure(call: Call<TrackerTrainingsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())

                isLoading = false

                noPaginate?.showLoading(false)

                mainBinding.refreshLayout.isRefreshing = false

                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_tracker_trainings)
                mainBinding.emptyView.showEmpty()

                // Steps the page back so the next scroll asks for the same page again. For
                // example, if page 3 fails, pageNumber returns to 2, and loadMoreItems then raises
                // it to 3 again.
                if (pageNumber > 1) pageNumber--
            }
        })
    }

    /**
     * Empties the list before the new request, so rows from the old list are not kept alongside
     * the reloaded first page.
     */
    override fun onRefresh() {
        super.onRefresh()

        adapter.clear()

        updateContent()
    }

    override fun updateContent() {
        super.updateContent()

        getUserTrainings()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()

        // With pageNumber 2 and totalPages 3, page 3 is requested. At 3 of 3, the footer is told
        // there are no more items.
        if (pageNumber < totalPages) {
            isLoading = true

            pageNumber++

            getUserTrainings()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun editTraining(training: TrackerTraining) {
        super.editTraining(training)

        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_trackerTrainingEditFragment,
            bundle
        )
    }

    /**
     * The header and rows are updated only for an Author. The result goes to both keys for any
     * AbstractUser.
     */
    override fun onUserUpdate(user: AbstractUser) {
        super.onUserUpdate(user)

        if (user is Author) {
            setUser(user)
            adapter.updateUser(user)
        }

        val result = Bundle().apply {
            putBoolean("userUpdated", true)
            putSerializable("user", user)
        }

        setFragmentResult("userUpdateResultKey", result)
        setFragmentResult("likesUserUpdateResultKey", result)
    }

    /**
     * Removes the row by training_id, then tells the screens listening on both keys, with a
     * "trainingDeleted" flag.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        super.onTrackerTrainingDeleted(training)

        adapter.deleteTraining(training.training_id)

        val result = Bundle().apply {
            putBoolean("trainingDeleted", true)
            putSerializable("trackerTraining", training)
        }

        setFragmentResult("trainingUpdateResultKey", result)
        setFragmentResult("trainingEditResultKey", result)
    }

    /**
     * Updates the row in place and sends the same training to both listening keys with a
     * "trainingUpdated" flag.
     */
    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        super.onTrackerTrainingUpdated(training)

        adapter.updateTraining(training)

        val result = Bundle().apply {
            putBoolean("trainingUpdated", true)
            putSerializable("trackerTraining", training)
        }

        setFragmentResult("trainingUpdateResultKey", result)
        setFragmentResult("trainingEditResultKey", result)
    }

    /**
     * Does nothing without a profile. Unfollowing goes through a confirmation dialog, while
     * following is sent at once.
     */
    private fun onFollowUser() {
        val user = user ?: return

        if (user.personal?.follower == true) {
            showUnfollowDialog(user)
        } else {
            followUser(user)
        }
    }

    /**
     * Applies a user received from another screen. Unlike onUserUpdate, it posts no results of its
     * own.
     */
    private fun userDidUpdate(user: Author) {
        setUser(user)

        adapter.updateUser(user)
    }

    // TrackerTrainingClickListener

    override fun onMoreButtonClick(training: TrackerTraining) {
        // Anchors the popup to the binding's container view.
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    /**
     * Liked state counts only when personal.liked is exactly true; null sends a like.
     */
    override fun onLikeButtonClick(training: TrackerTraining) {
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    /**
     * Opens the base class's share options anchored to the container; shareTrackerTraining below
     * handles the in-app share screen.
     */
    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_shareTrainingFragment,
            bundle
        )
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_detailTrainingFragment,
            bundle
        )
    }

    /**
     * The index tells the gallery which image to open first.
     */
    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
            putInt("index", index)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_trainingImagesGalleryFragment,
            bundle
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_runningTrackFragment,
            bundle
        )
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(R.id.action_userTrainingsFragment_to_likesFragment, bundle)
    }

    /**
     * Opens the same comments screen as the comments button.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    /**
     * Both fields are checked separately, so a training with both set calls navigate twice,
     * planned training first.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let { plannedTraining ->
            val bundle = Bundle().apply {
                putSerializable("plannedTraining", plannedTraining)
            }

            findNavController().navigate(R.id.action_userTrainingsFragment_to_plannedTrainingFragment, bundle)
        }

        training?.product_training?.let { trainingProgram ->
            val bundle = Bundle().apply {
                putSerializable("trainingProduct", trainingProgram)
            }

            findNavController().navigate(R.id.action_userTrainingsFragment_to_trainingProgramFragment, bundle)
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle().apply {
            // A null activityId is sent as event id 0.
            putInt("eventId", activity.activityId ?: 0)
            putSerializable("eventInfo", activity)
        }

        findNavController().navigate(R.id.action_userTrainingsFragment_to_eventFragment, bundle)
    }

    override fun onTrainingUserClick(user: Author?) {
        // skip
    }

    /**
     * Only the "webview" type opens in the app, with an empty title and cookies cleared. Any other
     * type opens the URL with ACTION_VIEW, and a null link or URL returns without doing anything.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle().apply {
                putString("url", link?.url)
                putString("title", "")
                putBoolean("clearCookies", true)
            }

            findNavController().navigate(R.id.action_userTrainingsFragment_to_webViewFragment, bundle)
        } else {
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        val bundle = Bundle().apply {
            putSerializable("trackerTraining", training)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_trainingCommentsFragment,
            bundle
        )
    }

    /**
     * Lets the base class act first, then opens the complaint screen for this training.
     */
    override fun complaintTraining(training: TrackerTraining) {
        super.complaintTraining(training)

        // A null training_id is sent as -1.
        val entity = Entity(
            ComplaintType.tracker_training,
            training.training_id ?: -1
        )

        val bundle = Bundle().apply {
            putSerializable("entity", entity)
        }

        findNavController().navigate(
            R.id.action_userTrainingsFragment_to_sendComplaintFragment,
            bundle
        )
    }
}
