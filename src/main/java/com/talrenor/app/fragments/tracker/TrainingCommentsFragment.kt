/*
 * Shows one tracker training with its comment thread beneath it. A logged-in user can post, reply
 * to, delete or report comments, and training changes are passed on to other screens as fragment
 * results. onViewCreated sets up the list and reads the training and an optional target comment
 * from the arguments. It then either fetches the training and the first comment page or restores
 * both from a view model scoped to the navigation graph. Paging uses the inherited pageNumber,
 * totalPages and isLoading: loadMoreItems advances the page, getComments fills the adapter and
 * steps the page back on error, and onRefresh clears the view model before reloading. Edits, new
 * comments and deletion are each sent out under several result keys so other screens can update
 * their copies of the training.
 */
package com.talrenor.app.fragments.tracker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.adapters.tracker.TrackerTrainingCommentsItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.analytics.OpenFromSection
import com.talrenor.app.common.Settings
import com.talrenor.app.common.smoothSnapToPosition
import com.talrenor.app.components.CustomEmptyItem
import com.talrenor.app.databinding.FragmentTrainingCommentsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.CommentData
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.network.TrainingCommentResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.Parent
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.TrainingCommentsViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrainingCommentsFragment : SimpleRunContentItemsFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    TrackerTrainingCommentsItemAdapter.TrackerTrainingCommentClickListener, TextWatcher {

    /**
     * TRAINING_EDIT_RESULT_LISTENER is the request key this screen listens on for the edit
     * screen's result. TRACKER_TRAINING_KEY names the serialized training in arguments, navigation
     * bundles and result bundles.
     */
    companion object {
        const val TRAINING_EDIT_RESULT_LISTENER = "trainingEditResultKey"
        const val TRACKER_TRAINING_KEY = "trackerTraining"
    }

    /**
     * Scoped to the trainingCommentsFragment graph entry, so the training and loaded comments
     * outlive this view. onViewCreated reuses them instead of refetching when the user comes back.
     */
    private val trainingCommentsViewModel: TrainingCommentsViewModel by navGraphViewModels(R.id.trainingCommentsFragment)

    /**
     * One-shot flag from the arguments. After the first page arrives with comments, the list snaps
     * to position 1 and the flag is cleared.
     */
    private var scrollToComments = false
    /**
     * Comment to bring into view. It is cleared only once a loaded page contains it, so every
     * later page is searched until the comment is found.
     */
    private var comment: Comment? = null

    // Binding
    private lateinit var mainBinding: FragmentTrainingCommentsBinding
    private lateinit var adapter: TrackerTrainingCommentsItemAdapter

    /**
     * Training from the arguments. It supplies the training id for new comments and deletions and
     * is sent by onTrainingActivityClick. The adapter may hold a newer copy while this field keeps
     * the argument's copy.
     */
    private var training: TrackerTraining? = null
    /**
     * Comment being answered. It is set by the popup's Reply button and cleared by the close
     * button or after a successful post. It becomes the Parent of the next comment sent.
     */
    private var repliedComment: Comment? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentTrainingCommentsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is passed as both the training listener and the comment listener.
        adapter = TrackerTrainingCommentsItemAdapter(activity, this, this)
        mainTabActivity?.setBottomNavigationVisibility(View.GONE)

        recyclerView = mainBinding.rvTrainingCommentsList
        swipeRefreshLayout = mainBinding.refreshLayout

        mainBinding.refreshLayout.setOnRefreshListener(this)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvTrainingCommentsList.layoutManager = layoutManager
        mainBinding.rvTrainingCommentsList.adapter = adapter

        training = arguments?.getSerializable(TRACKER_TRAINING_KEY) as? TrackerTraining
        // The adapter always holds a non-null training. Without an argument it gets an empty
        // TrackerTraining, whose null training_id makes getTrackerTraining request id -1.
        adapter.training = training ?: TrackerTraining()

        comment = arguments?.getSerializable("comment") as? Comment
        scrollToComments = arguments?.getBoolean("scrollToComments") ?: false

        // True only when the host is a SimpleRunAnalyticsActivity opened from the community
        // section.
        adapter.isCommunity = (activity as? SimpleRunAnalyticsActivity)?.openFromSection == OpenFromSection.community
        adapter.userId = Settings.user?.id


        // Without a token the input is disabled and given a login hint, and no send or reply
        // listeners are attached.
        val userToken = Settings.userToken
        if (!userToken.isNullOrEmpty()) {
            mainBinding.vCommentSendBar.btnCloseReply.setOnClickListener {
                mainBinding.vCommentSendBar.llReplyView.visibility = View.GONE
                repliedComment = null
            }

            mainBinding.vCommentSendBar.etMessageText.addTextChangedListener(this@TrainingCommentsFragment)
            // On focus, position 1 is snapped to when any comments exist. onForwardClick also
            // places comment index i at list position i + 1.
            mainBinding.vCommentSendBar.etMessageText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    if (adapter.comments.size > 0) {
                        mainBinding.rvTrainingCommentsList.smoothSnapToPosition(1)
                    }
                }
            }

            mainBinding.vCommentSendBar.btnSend.setOnClickListener {
                addTrainingComment(mainBinding.vCommentSendBar.etMessageText.text.toString())
            }
        } else {
            mainBinding.vCommentSendBar.etMessageText.isEnabled = false
            mainBinding.vCommentSendBar.etMessageText.hint = getString(R.string.login_to_comment)
        }

        // Result from the edit screen. The updated and deleted flags are checked independently. An
        // update with a training refreshes the adapter and forwards the same bundle under five
        // keys; a deletion pops this screen.
        setFragmentResultListener(TRAINING_EDIT_RESULT_LISTENER) { requestKey, bundle ->
            if (bundle.getBoolean("trainingUpdated")) {
                // This local value shadows the training field, and only the adapter receives it.
                val training = bundle.getSerializable(TRACKER_TRAINING_KEY) as? TrackerTraining
                if (training != null) {
                    adapter.training = training
                    setFragmentResult("trainingUpdateResultKey", bundle)
                    setFragmentResult("communityUpdateResultKey", bundle)
                    setFragmentResult("userTrainingUpdateResultKey", bundle)
                    setFragmentResult("eventUpdatedResultListener", bundle)
                    setFragmentResult("trainingsTrainingUpdatedResultKey", bundle)
                }
            }

            if (bundle.getBoolean("trainingDeleted")) {
                findNavController().popBackStack()
            }
        }

        // The paging footer uses this empty item with the no-comments text.
        bindNoPaginate(CustomEmptyItem(getString(R.string.no_comments)))

        // A null cached training means a fresh fetch with the refresh spinner on; otherwise the
        // cached training is shown with no request.
        if (trainingCommentsViewModel.training == null) {
            mainBinding.refreshLayout.isRefreshing = true
            getTrackerTraining()
        } else {
            adapter.training = trainingCommentsViewModel.training ?: TrackerTraining()
        }

        // Only an empty adapter is filled. The view model's cached comments are reused when
        // present; otherwise the footer shows loading and the current page is requested.
        if (adapter.comments.isEmpty()) {
            if (trainingCommentsViewModel.totalTrainingComments.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showLoading(true)

                getComments()
            } else {
                adapter.addData(trainingCommentsViewModel.totalTrainingComments)
            }
        }
    }

    /**
     * Fetches the training by id. The spinner stops and the adapter and view-model cache are
     * updated only when the body contains a training. A failure is logged and only stops the
     * spinner.
     */
    private fun getTrackerTraining() {
        val call = apiServiceV2?.getTrackerTraining(adapter.training.training_id ?: -1)
        call?.enqueue(object : Callback<TrackerTrainingResponse> {
            override fun onResponse(
                call: Call<TrackerTrainingResponse>,
                response: Response<TrackerTrainingResponse>
            ) {
                response.body()?.training?.let { training ->
                    mainBinding.refreshLayout.isRefreshing = false
                    adapter.training = training
                    trainingCommentsViewModel.training = training
                }
            }

            override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
                mainBinding.refreshLayout.isRefreshing = false
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }
        })
    }

    /**
     * Observes the view model's result for the current pageNumber. Judging by its use, first holds
     * the comments and a non-null second marks an error.
     */
    private fun getComments() {
        trainingCommentsViewModel.getTrainingComments(adapter.training, pageNumber)?.observe(viewLifecycleOwner) { result ->
            isLoading = false

            noPaginate?.showLoading(false)
            mainBinding.refreshLayout.isRefreshing = false

            // totalPages is read after each response, and the footer reports no more items when
            // there is at most one page.
            totalPages = trainingCommentsViewModel.totalPages
            noPaginate?.setNoMoreItems(totalPages <= 1)

            // Page 1 replaces the adapter's contents; later pages are appended.
            if (pageNumber == 1) {
                adapter.clear()
            }

            result?.first?.let {
                adapter.addData(it)
            }

            // With no comments at all, the footer shows its error state and the list is scrolled
            // to the top on the next frame.
            if (adapter.comments.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showError(true)
                mainBinding.rvTrainingCommentsList.post {
                    mainBinding.rvTrainingCommentsList.scrollToPosition(0)
                }
            }

            if (comment != null) {
                // Example: if the target's comment_id matches the comment at index 3, the list
                // snaps to position 3 after 250 ms, once the new rows are laid out, and the target
                // is cleared.
                val commentPosition = adapter.comments.indexOfFirst { it.comment_id == comment?.comment_id }
                if (commentPosition >= 0) {
                    comment = null
                    mainBinding.rvTrainingCommentsList.postDelayed({
                        mainBinding.rvTrainingCommentsList.smoothSnapToPosition(commentPosition)
                    }, 250)
                }
            }

            // On error a page above 1 is stepped back, so the next loadMoreItems asks for the same
            // page again. For example, if page 3 fails, pageNumber returns to 2 and the next load
            // retries 3.
            if (result?.second != null) {
                noPaginate?.showError(true)
                if (pageNumber > 1) {
                    pageNumber--
                }
            }

            // The content view is shown whatever the outcome.
            mainBinding.emptyView.showContent()

            // The scroll-to-comments request is honoured only on the first page, and only once.
            if (pageNumber == 1) {
                if (!adapter.comments.isEmpty() && scrollToComments) {
                    scrollToComments = false
                    activity?.runOnUiThread {
                        mainBinding.rvTrainingCommentsList.smoothSnapToPosition(1)
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard and locks the send bar while the request runs, then sends the comment.
     * Both callbacks unlock the bar. On success the input and reply state are cleared, the
     * returned training is broadcast and the returned comment may be appended.
     */
    private fun addTrainingComment(message: String) {
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(mainBinding.vCommentSendBar.etMessageText.windowToken, 0)

        mainBinding.refreshLayout.isRefreshing = true
        mainBinding.vCommentSendBar.btnSend.isEnabled = false
        mainBinding.vCommentSendBar.btnSend.iconTint = ContextCompat.getColorStateList(requireContext(), R.color.disabled_color)
        mainBinding.vCommentSendBar.etMessageText.isEnabled = false

        // No parent when not replying; a reply links to the answered comment's id and text.
        val parent = repliedComment?.let {
            Parent("comment", it.comment_id, it.text)
        }

        // Only the message, the parent and the field training's id are set; the other fields are 0
        // or null.
        val newComment = Comment(0, null, null, message, null, null, parent, training?.training_id, null)

        // The URL uses the adapter's training id, falling back to 0, while the body carries the
        // field training's id.
        val call = apiServiceV2?.addTrainingComment(adapter.training.training_id ?: 0, CommentData(newComment))
        call?.enqueue(object : Callback<TrainingCommentResponse> {
            override fun onFailure(call: Call<TrainingCommentResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                // The callback can arrive after the fragment is detached, and touching views or
                // requireContext then would fail.
                if (!isAdded) return

                mainBinding.refreshLayout.isRefreshing = false
                mainBinding.vCommentSendBar.btnSend.isEnabled = true
                mainBinding.vCommentSendBar.btnSend.iconTint = ContextCompat.getColorStateList(requireContext(), R.color.yellow_dark_color)
                mainBinding.vCommentSendBar.etMessageText.isEnabled = true
            }

            override fun onResponse(
                call: Call<TrainingCommentResponse>,
                response: Response<TrainingCommentResponse>
            ) {
                if (!isAdded) return
                mainBinding.refreshLayout.isRefreshing = false
                mainBinding.vCommentSendBar.btnSend.isEnabled = true
                mainBinding.vCommentSendBar.btnSend.iconTint = ContextCompat.getColorStateList(requireContext(), R.color.yellow_dark_color)
                mainBinding.vCommentSendBar.etMessageText.isEnabled = true
                // An unsuccessful response shows its HTTP message and leaves the text and reply in
                // place, so the user can send again.
                if (!response.isSuccessful) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show()
                    return
                }
                mainBinding.vCommentSendBar.etMessageText.text = null

                repliedComment = null
                mainBinding.vCommentSendBar.llReplyView.visibility = View.GONE

                // The returned training replaces the adapter's copy and is sent under the same
                // five keys the edit listener uses.
                response.body()?.training?.let { training ->
                    adapter.training = training

                    val bundle = Bundle()
                    bundle.putBoolean("trainingUpdated", true)
                    bundle.putSerializable(TRACKER_TRAINING_KEY, training)

                    setFragmentResult("trainingUpdateResultKey", bundle)
                    setFragmentResult("communityUpdateResultKey", bundle)
                    setFragmentResult("userTrainingUpdateResultKey", bundle)
                    setFragmentResult("eventUpdatedResultListener", bundle)
                    setFragmentResult("trainingsTrainingUpdatedResultKey", bundle)
                }

                // The new comment is handed over even when the body lacks a training.
                onAddTrainingComment(response.body()?.comment)
            }
        })
    }

    /**
     * Asks before deleting; cancel does nothing.
     */
    private fun showDeleteCommentDialog(comment: Comment) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setMessage(getString(R.string.delete_comment_question))
            .setPositiveButton(R.string.yes) { _, _ -> deleteComment(comment) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .show()
    }

    /**
     * Shows the progress dialog and requests deletion using the field training's id and the
     * comment's id, with -1 as fallback. The returned comment goes to adapter.updateComment; it is
     * not removed from the list here.
     */
    private fun deleteComment(comment: Comment) {
        progressDialog?.show()

        val call = apiServiceV2?.deleteTrainingComment(training?.training_id ?: -1, comment.comment_id ?: -1)
        call?.enqueue(object : Callback<TrainingCommentResponse> {
            override fun onResponse(
                call: Call<TrainingCommentResponse>,
                response: Response<TrainingCommentResponse>
            ) {
                progressDialog?.dismiss()

                // With no body, for example on an HTTP error, the list stays unchanged and no
                // message is shown.
                response.body()?.comment?.let {
                    adapter.updateComment(it)
                }
            }

            override fun onFailure(call: Call<TrainingCommentResponse>, t: Throwable) {
                progressDialog?.dismiss()

                if (isAdded) {
                    Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * Does nothing on this screen.
     */
    override fun onTrainingTextClick(training: TrackerTraining) {

    }

    /**
     * The edit screen reports back through TRAINING_EDIT_RESULT_LISTENER.
     */
    override fun editTraining(training: TrackerTraining) {
        super.editTraining(training)

        val bundle = Bundle()
        bundle.putSerializable(TRACKER_TRAINING_KEY, training)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_addTrackerTrainingFragment, bundle)
    }

    /**
     * Appends only when the last page is loaded. For example, with totalPages 3 and pageNumber 1
     * nothing is added here; the comment appears when paging reaches it. It then snaps to the
     * final row, itemCount - 1.
     */
    private fun onAddTrainingComment(newComment: Comment?) {
        if (pageNumber == totalPages && newComment != null) {
            adapter.addData(arrayListOf(newComment))
            activity?.runOnUiThread {
                mainBinding.rvTrainingCommentsList.smoothSnapToPosition(adapter.itemCount - 1)
            }
        }
    }

    /**
     * Reloads the training and the comments for the current pageNumber.
     */
    override fun updateContent() {
        super.updateContent()

        getTrackerTraining()
        getComments()
    }

    /**
     * Drops the view model's cached data before reloading.
     */
    override fun onRefresh() {
        super.onRefresh()

        trainingCommentsViewModel.clearData()
        updateContent()
    }

    /**
     * Requests the next page only while pages remain. With pageNumber 2 of 2, no request is made
     * and the footer reports no more items.
     */
    override fun loadMoreItems() {
        super.loadMoreItems()

        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getComments()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    /**
     * Only an Author updates the training's author, but any user update is sent under both user
     * result keys.
     */
    override fun onUserUpdate(user: AbstractUser) {
        super.onUserUpdate(user)

        (user as? Author)?.let {
            adapter.training.author = it
        }

        Bundle().apply {
            putBoolean("userUpdated", true)
            putSerializable("user", user)
            setFragmentResult("userUpdateResultKey", this)
            setFragmentResult("trainingsUserUpdateResultKey", this)
        }
    }

    /**
     * The deletion is sent under five keys; this set includes profileTrainingUpdatedResultKey,
     * where the edit listener uses userTrainingUpdateResultKey. Then the screen is closed.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        super.onTrackerTrainingDeleted(training)

        Bundle().apply {
            putBoolean("trainingDeleted", true)
            putSerializable(TRACKER_TRAINING_KEY, training)
            setFragmentResult("trainingUpdateResultKey", this)
            setFragmentResult("communityUpdateResultKey", this)
            setFragmentResult("profileTrainingUpdatedResultKey", this)
            setFragmentResult("eventUpdatedResultListener", this)
            setFragmentResult("trainingsTrainingUpdatedResultKey", this)
        }

        findNavController().popBackStack()
    }

    /**
     * The incoming training replaces the adapter's copy outright, so the planned-training link is
     * copied over from the current copy first. Storing it in the view model lets a later return
     * restore it.
     */
    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        super.onTrackerTrainingUpdated(training)

        training.planned_training_id = adapter.training.planned_training_id
        training.planned_training = adapter.training.planned_training

        adapter.training = training
        trainingCommentsViewModel.training = training

        Bundle().apply {
            putBoolean("trainingUpdated", true)
            putSerializable(TRACKER_TRAINING_KEY, training)
            setFragmentResult("trainingUpdateResultKey", this)
            setFragmentResult("communityUpdateResultKey", this)
            setFragmentResult("profileTrainingUpdatedResultKey", this)
            setFragmentResult("eventUpdatedResultListener", this)
            setFragmentResult("trainingsTrainingUpdatedResultKey", this)
        }
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    /**
     * Reuses the inherited popup that also serves training menus, so each button's visibility is
     * set again on every call. Reply is always shown and edit and reupload are hidden. Delete is
     * shown for the user's own comments and complaint for everyone else's.
     */
    override fun onMoreButtonClick(comment: Comment) {
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnReply.apply {
            visibility = View.VISIBLE

            setOnClickListener {
                popupWindow?.dismiss()
                repliedComment = comment
                mainBinding.vCommentSendBar.llReplyView.visibility = View.VISIBLE
                mainBinding.vCommentSendBar.tvReplyCommentText.text = comment.text
            }
        }

        if (comment.author?.id == Settings.user?.id) {
            popupContentItemBinding.btnComplaint.visibility = View.GONE
            popupContentItemBinding.btnDelete.apply {
                visibility = View.VISIBLE
                text = getString(R.string.delete_comment)

                setOnClickListener {
                    popupWindow?.dismiss()
                    showDeleteCommentDialog(comment)
                }
            }
        } else {
            popupContentItemBinding.btnDelete.visibility = View.GONE
            popupContentItemBinding.btnComplaint.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    popupWindow?.dismiss()
                    // A comment without an id is reported as -1.
                    val entity = Entity(ComplaintType.tracker_training_comment, comment.comment_id ?: -1)

                    val bundle = Bundle()
                    bundle.putSerializable("entity", entity)
                    findNavController().navigate(R.id.action_trainingCommentsFragment_to_sendComplaintFragment, bundle)
                }
            }
        }

        popupContentItemBinding.btnEdit.visibility = View.GONE

        popupWindow?.showAtLocation(mainBinding.container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Finds the parent comment among the loaded comments and snaps to its row, index + 1. After
     * 500 ms it clicks that row if a view holder exists for it. Nothing happens when the parent is
     * not loaded.
     */
    override fun onForwardClick(comment: Comment) {
        val commentPosition = adapter.comments.indexOfFirst { it.comment_id == comment.parent?.id }
        if (commentPosition >= 0) {
            activity?.runOnUiThread {
                mainBinding.rvTrainingCommentsList.smoothSnapToPosition(commentPosition + 1)

                mainBinding.container.postDelayed({
                    mainBinding.rvTrainingCommentsList.findViewHolderForLayoutPosition(commentPosition + 1)?.itemView?.performClick()
                }, 500)
            }
        }
    }

    /**
     * Opens the author's profile as a child screen.
     */
    override fun onCommentUserClick(author: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", author)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_main_profile, bundle)
    }

    /**
     * A training with a null personal block counts as not liked, so it gets liked.
     */
    override fun onLikeButtonClick(training: TrackerTraining) {
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    /**
     * Snaps to the first comment row on the next frame, and only when comments exist.
     */
    override fun onCommentsButtonClick(training: TrackerTraining) {
        if (!adapter.comments.isEmpty()) {
            mainBinding.rvTrainingCommentsList.post {
                mainBinding.rvTrainingCommentsList.smoothSnapToPosition(1)
            }
        }
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable(TRACKER_TRAINING_KEY, training)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_shareTrainingFragment, bundle)
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable(TRACKER_TRAINING_KEY, training)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_detailTrainingFragment, bundle)
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        val bundle = Bundle()
        bundle.putSerializable(TRACKER_TRAINING_KEY, training)
        bundle.putInt("index", index)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_trainingImagesGalleryFragment, bundle)
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable(TRACKER_TRAINING_KEY, training)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_runningTrackFragment, bundle)
    }

    override fun onTrainingUserClick(user: Author?) {
        val bundle = Bundle()
        bundle.putSerializable("user", user)
        bundle.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_main_profile, bundle)
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable(TRACKER_TRAINING_KEY, training)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_likesFragment, bundle)
    }

    /**
     * Behaves exactly like the comments button.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    /**
     * Each link is checked separately, so a training with both a planned training and a training
     * product navigates twice, planned first.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("plannedTraining", it)

            findNavController().navigate(R.id.action_trainingCommentsFragment_to_plannedTrainingFragment, bundle)
        }

        training?.product_training?.let {
            val bundle = Bundle()
            bundle.putSerializable("trainingProduct", it)

            findNavController().navigate(R.id.action_trainingCommentsFragment_to_trainingProgramFragment, bundle)
        }
    }

    /**
     * Sends the field training under the plannedTraining key; the clicked activity is not used.
     */
    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        bundle.putSerializable("plannedTraining", training)

        findNavController().navigate(R.id.action_trainingCommentsFragment_to_eventFragment, bundle)
    }

    /**
     * Webview links open inside the app with an empty title and cookies cleared. Any other link
     * opens through ACTION_VIEW. A null link or URL does nothing, because the else branch returns
     * first.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link.url)
            bundle.putString("title", "")
            bundle.putBoolean("clearCookies", true)

            findNavController().navigate(R.id.action_trainingCommentsFragment_to_webViewFragment, bundle)
        } else {
            val url = link?.url ?: return
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(browserIntent)
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Only the send icon's tint follows the text: accent when non-empty, disabled otherwise. The
     * button's enabled state is not changed.
     */
    override fun afterTextChanged(p0: Editable?) {
        val colorId = if (p0.toString().isNotEmpty()) R.color.accent_color else R.color.disabled_color
        mainBinding.vCommentSendBar.btnSend.iconTint = ContextCompat.getColorStateList(requireContext(), colorId)
    }

    /**
     * A complaint about the training is filed against its author as a user complaint, with -1 when
     * there is no author id.
     */
    override fun complaintTraining(training: TrackerTraining) {
        super.complaintTraining(training)

        val entity = Entity(ComplaintType.user, training.author?.id ?: -1)

        val bundle = Bundle()
        bundle.putSerializable("entity", entity)
        findNavController().navigate(R.id.action_trainingCommentsFragment_to_sendComplaintFragment, bundle)
    }

    /**
     * Shows the bottom navigation that onViewCreated hid.
     */
    override fun onStop() {
        super.onStop()
        mainTabActivity?.setBottomNavigationVisibility(View.VISIBLE)
    }
}
