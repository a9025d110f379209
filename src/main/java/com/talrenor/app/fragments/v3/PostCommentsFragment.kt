/*
 * Shows one community post and its paged comment list, with a send bar for new comments and
 * replies, in a RecyclerView whose first row is the post and whose other rows are comments.
 * onViewCreated reads the post, an optional comment to jump to and a scroll flag from the
 * arguments. It then reuses the post and comments cached in the nav-graph-scoped
 * PostCommentsViewModel, or fetches them through getPost and getComments. Paging state
 * (pageNumber, totalPages, isLoading) is inherited: loadMoreItems advances it and a pull to
 * refresh clears the cache and reloads. Edits, deletions and author changes are passed back to
 * earlier screens as fragment results under fixed keys.
 */
package com.talrenor.app.fragments.v3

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
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.v3.PostCommentsItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.smoothSnapToPosition
import com.talrenor.app.components.CustomEmptyItem
import com.talrenor.app.databinding.FragmentPostCommentsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.CommentData
import com.talrenor.app.network.CommunityPostResponse
import com.talrenor.app.network.PostCommentResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.Parent
import com.talrenor.app.viewmodels.PostCommentsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the click listener for the post header row and for comment rows, and as the TextWatcher
 * that tints the send button.
 */
class PostCommentsFragment : SimpleRunContentItemsFragment(), CommunityPostItemAdapter.CommunityPostClickListener, PostCommentsItemAdapter.PostCommentClickListener, TextWatcher {

    companion object {
        /**
         * Request key under which the edit screen returns its result; the listener in
         * onViewCreated reads postUpdated, communityPost and trainingDeleted from that bundle.
         */
        const val POST_EDIT_RESULT_LISTENER = "postEditResultKey"
    }

    /**
     * Scoped to the postCommentsFragment navigation graph, so the cached post and comments outlive
     * this view while that graph stays on the back stack; onViewCreated checks them before
     * fetching anything.
     */
    private val postCommentsViewModel: PostCommentsViewModel by navGraphViewModels(R.id.postCommentsFragment)
    private lateinit var mainBinding: FragmentPostCommentsBinding
    /**
     * Post passed in the arguments; its post_id goes into the body of a new comment and the delete
     * request, while adapter.post holds the copy on screen and can be replaced by later fetches.
     */
    private var post: CommunityPost? = null
    private lateinit var adapter: PostCommentsItemAdapter

    /**
     * Comment being answered; while non-null, the next sent comment carries a Parent built from
     * it. It is cleared by the close button and by a successful send.
     */
    private var replyedComment: Comment? = null

    /**
     * Comment to scroll to once it appears in a loaded page; set to null when found so later pages
     * don't scroll again.
     */
    private var comment: Comment? = null
    /**
     * Consumed after the first page that has comments, so the jump to the comments happens only
     * once.
     */
    private var scrollToComments = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        mainBinding = FragmentPostCommentsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment is passed as both the post listener and the comment listener.
        adapter = PostCommentsItemAdapter(activity, (this as CommunityPostItemAdapter.CommunityPostClickListener), this)
        mainTabActivity?.setBottomNavigationVisibility(View.GONE)

        recyclerView = mainBinding.rvTrainingCommentsList
        swipeRefreshLayout = mainBinding.refreshLayout
        mainBinding.refreshLayout.setOnRefreshListener(this)

        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvTrainingCommentsList.layoutManager = linearLayoutManager
        mainBinding.rvTrainingCommentsList.adapter = adapter

        // When no post is passed, the adapter gets an empty CommunityPost; getPost then falls back
        // to -1 if its post_id is null.
        post = arguments?.getSerializable("communityPost") as? CommunityPost
        adapter.post = post ?: CommunityPost()
        comment = arguments?.getSerializable("comment") as? Comment
        // getBoolean already returns false for a missing key; the elvis operator only covers
        // absent arguments.
        scrollToComments = arguments?.getBoolean("scrollToComments") ?: false

        // Without a user token the input is disabled, and no send, close or focus listeners are
        // attached.
        if (Settings.userToken.isNullOrEmpty()) {
            mainBinding.vCommentSendBar.etMessageText.isEnabled = false
            mainBinding.vCommentSendBar.etMessageText.hint = getString(R.string.login_to_comment)
        } else {
            mainBinding.vCommentSendBar.btnCloseReply.setOnClickListener {
                mainBinding.vCommentSendBar.llReplyView.visibility = View.GONE
                replyedComment = null
            }

            mainBinding.vCommentSendBar.etMessageText.addTextChangedListener(this)
            // Focusing the input snaps to the last row, counted with the header, so 5 comments
            // give position 5; nothing moves while the list has no comments.
            mainBinding.vCommentSendBar.etMessageText.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && adapter.comments.size > 0) {
                    mainBinding.rvTrainingCommentsList.smoothSnapToPosition(adapter.getItemCount() - 1)
                }
            }

            // The text is read when the button is clicked.
            mainBinding.vCommentSendBar.btnSend.setOnClickListener {
                val commentText = mainBinding.vCommentSendBar.etMessageText.text.toString()
                addPostComment(commentText)
            }
        }

        // An edited post replaces the header and the same bundle is forwarded under
        // communityUpdateResultKey. The trainingDeleted flag is checked separately, and when it is
        // set the screen pops back.
        setFragmentResultListener(POST_EDIT_RESULT_LISTENER) { requestKey, bundle ->
            val updPost = bundle.getBoolean("postUpdated")
            if (updPost) {
                val editedPost = bundle.getSerializable("communityPost") as? CommunityPost
                editedPost?.let {
                    adapter.post = it
                    setFragmentResult("communityUpdateResultKey", bundle)
                }
            }
            val deleted = bundle.getBoolean("trainingDeleted")
            if (deleted) {
                findNavController().popBackStack()
            }
        }

        // Pagination is bound with an empty-list item before any loading starts, so the noPaginate
        // calls below and in getComments can use it.
        val emptyItem = CustomEmptyItem(getString(R.string.no_comments))
        bindNoPaginate(emptyItem)

        // No cached post means the post is fetched and the refresh spinner runs until getPost
        // answers.
        if (postCommentsViewModel.post == null) {
            mainBinding.refreshLayout.setRefreshing(true)
            getPost()
        } else {
            adapter.post = postCommentsViewModel.post ?: CommunityPost()
        }

        // Rows already in the adapter are kept and no further loading starts.
        if (!adapter.comments.isEmpty()) {
            return
        }

        // Cached comments from the view model are shown directly; otherwise the first page is
        // requested with the loading footer visible.
        if (postCommentsViewModel.totalPostComments.isEmpty()) {
            noPaginate?.setNoMoreItems(false)
            noPaginate?.showLoading(true)
            getComments()
        } else {
            adapter.addData(postCommentsViewModel.totalPostComments)
        }

    }

    /**
     * Reloads the header post by id. The spinner stops on success only when the body holds a post,
     * and always on failure, where the error is only logged.
     */
    private fun getPost() {
        apiServiceV2?.getPost(adapter.post.post_id ?: -1)?.enqueue(object : Callback<CommunityPostResponse?> {
            override fun onResponse(call: Call<CommunityPostResponse?>, response: Response<CommunityPostResponse?>) {
                response.body()?.post?.let {
                    mainBinding.refreshLayout.setRefreshing(false)
                    adapter.post = it
                }
            }

            override fun onFailure(call: Call<CommunityPostResponse?>, t: Throwable) {
                mainBinding.refreshLayout.setRefreshing(false)
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }
        })
    }

    /**
     * Observes the LiveData that the view model returns for the current pageNumber; the response
     * pairs a comment list (first) with an error (second). Page 1 replaces the list, later pages
     * append, and an error on page 3 puts pageNumber back to 2 so the next loadMoreItems asks for
     * page 3 again.
     */
    private fun getComments() {

        postCommentsViewModel.getPostComments(adapter.post, pageNumber)?.observe(viewLifecycleOwner, Observer { response ->

            isLoading = false
            noPaginate?.showLoading(false)
            mainBinding.refreshLayout.setRefreshing(false)

            totalPages = postCommentsViewModel.totalPages
            // The footer state comes from totalPages alone: with totalPages 1 the footer is marked
            // as having no more items.
            val hasMoreItems = totalPages > 1
            noPaginate?.setNoMoreItems(!hasMoreItems)

            if (pageNumber == 1) {
                adapter.clear()
            }

            response?.first?.let { adapter.addData(it) }

            // With no comments at all, the footer shows its error state and the list is scrolled
            // to the top after layout.
            if (adapter.comments.isEmpty()) {
                noPaginate?.setNoMoreItems(false)
                noPaginate?.showError(true)
                mainBinding.rvTrainingCommentsList.post {
                    mainBinding.rvTrainingCommentsList.scrollToPosition(0)
                }
            }

            // The target comment is searched by comment_id in the adapter's list, and the snap
            // waits 250 ms after the rows just added.
            if (comment != null) {
                val pos = adapter.comments.indexOfFirst { it.comment_id == comment?.comment_id }
                if (pos >= 0) {
                    comment = null
                    mainBinding.rvTrainingCommentsList.postDelayed({
                        mainBinding.rvTrainingCommentsList.smoothSnapToPosition(pos)
                    }, 250)
                }
            }

            // Failed pages are not counted as loaded; page 1 is never decremented.
            if (response?.second != null) {
                noPaginate?.showError(true)
                if (pageNumber > 1) {
                    pageNumber--
                }
            }

            // The content view is shown after every response, including errors.
            mainBinding.emptyView.showContent()

            // The jump to the comments happens only on the first page, and only when it holds
            // comments; position 1 is the first comment below the header.
            if (pageNumber == 1) {

                if (!adapter.comments.isEmpty() && scrollToComments) {
                    scrollToComments = false
                    activity?.runOnUiThread {
                        mainBinding.rvTrainingCommentsList.smoothSnapToPosition(1)
                    }
                }

            }

        })

    }

    /**
     * Hides the keyboard, locks the send bar and shows the spinner, then posts the comment. Both
     * callbacks unlock the bar only while the fragment is added. On success the input and reply
     * state are reset, the returned post updates the header and is sent to both list screens, and
     * the returned comment may be appended.
     */
    private fun addPostComment(commentText: String) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(mainBinding.vCommentSendBar.etMessageText.windowToken, 0)

        mainBinding.refreshLayout.setRefreshing(true)
        mainBinding.vCommentSendBar.btnSend.isEnabled = false
        mainBinding.vCommentSendBar.btnSend.setIconTint(ContextCompat.getColorStateList(requireContext(), R.color.disabled_color))
        mainBinding.vCommentSendBar.etMessageText.isEnabled = false

        // A reply is sent as a Parent with type "comment", the replied comment's id and its text
        // as the quote; a plain comment has no parent.
        val parent = if (replyedComment != null) Parent(type = "comment", id = replyedComment?.comment_id, quote = replyedComment?.text) else null
        // Only the text, parent and post id are filled in; the id is 0 and the rest is null.
        val commentData = CommentData(Comment(0, null, null, commentText, null, null, parent, null, post?.post_id))
        apiServiceV2?.addPostComment(adapter.post.post_id ?: 0, commentData)?.enqueue(object : Callback<PostCommentResponse?> {
            override fun onResponse(call: Call<PostCommentResponse?>, response: Response<PostCommentResponse?>) {
                // The views may be gone once the call returns, so nothing is touched after the
                // fragment is detached.
                if (!isAdded) return
                mainBinding.refreshLayout.setRefreshing(false)
                mainBinding.vCommentSendBar.btnSend.isEnabled = true
                mainBinding.vCommentSendBar.btnSend.setIconTint(ContextCompat.getColorStateList(requireContext(), R.color.yellow_dark_color))
                mainBinding.vCommentSendBar.etMessageText.isEnabled = true
                // On an HTTP error the server message is shown and the typed text stays in the
                // input, so it can be sent again.
                if (!response.isSuccessful) {
                    Toast.makeText(context, response.message(), Toast.LENGTH_LONG).show()
                    return
                }
                mainBinding.vCommentSendBar.etMessageText.text = null
                replyedComment = null
                mainBinding.vCommentSendBar.llReplyView.visibility = View.GONE

                response.body()?.post?.let {
                    adapter.post = it

                    val result = Bundle()
                    result.putBoolean("postUpdated", true)
                    result.putSerializable("communityPost", it)
                    setFragmentResult("communityUpdateResultKey", result)
                    setFragmentResult("profileCommunityUpdateResultKey", result)
                }

                // Called even when the body has no comment; onAddPostComment ignores null.
                onAddPostComment(response.body()?.comment)
            }

            override fun onFailure(call: Call<PostCommentResponse?>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                if (!isAdded) return

                mainBinding.refreshLayout.setRefreshing(false)
                mainBinding.vCommentSendBar.btnSend.isEnabled = true
                mainBinding.vCommentSendBar.btnSend.setIconTint(ContextCompat.getColorStateList(requireContext(), R.color.yellow_dark_color))
                mainBinding.vCommentSendBar.etMessageText.isEnabled = true
            }
        })
    }

    /**
     * Deletion runs only from the positive button; cancel does nothing.
     */
    private fun showDeleteCommentDialog(comment: Comment) {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setMessage(getString(R.string.delete_comment_question))
                .setPositiveButton(R.string.yes) { _, _ -> deleteComment(comment) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .show()
    }

    /**
     * The row is updated in place with the comment returned in the body, not removed; with no
     * comment in the body the list stays as it is. A progress dialog covers the request.
     */
    private fun deleteComment(comment: Comment) {
        progressDialog?.show()

        apiServiceV2?.deletePostComment(post?.post_id ?: -1, comment.comment_id ?: -1)?.enqueue(object : Callback<PostCommentResponse?> {
            override fun onResponse(call: Call<PostCommentResponse?>, response: Response<PostCommentResponse?>) {
                progressDialog?.dismiss()

                response.body()?.comment?.let {
                    adapter.updateComment(it)
                }
            }

            override fun onFailure(call: Call<PostCommentResponse?>, t: Throwable) {
                progressDialog?.dismiss()

                if (isAdded) {
                    Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * The new comment is appended only when the last page is loaded and the comment is non-null;
     * with pageNumber 2 of totalPages 3 nothing is added. The list then snaps to its last row.
     */
    private fun onAddPostComment(newComment: Comment?) {
        if (pageNumber != totalPages || newComment == null) {
            return
        }

        adapter.addData(arrayListOf(newComment))
        activity?.runOnUiThread {
            mainBinding.rvTrainingCommentsList.smoothSnapToPosition(adapter.getItemCount() - 1)
        }
    }

    /**
     * After the base class update, both the header post and the comments for the current
     * pageNumber are fetched again.
     */
    override fun updateContent() {
        super.updateContent()
        getPost()
        getComments()
    }

    /**
     * The view model cache is cleared first, so a later onViewCreated fetches again instead of
     * showing the old data.
     */
    override fun onRefresh() {
        super.onRefresh()
        postCommentsViewModel.clearData()
        updateContent()
    }

    /**
     * isLoading stays true until the getComments observer resets it. Once the last page is
     * reached, the footer is marked as having no more items instead.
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
     * Only an Author can replace the header author, but the update result is sent for any user.
     */
    override fun onUserUpdate(user: AbstractUser) {
        (user as? Author)?.let {
            adapter.post.author = it
        }

        val result = Bundle()
        result.putBoolean("userUpdated", true)
        result.putSerializable("user", user)
        setFragmentResult("userUpdateResultKey", result)
    }

    override fun onPostTextClick(post: CommunityPost) {

    }

    /**
     * Both list screens are told about the deletion before this screen pops back.
     */
    override fun onCommunityPostDeleted(post: CommunityPost) {
        val result = Bundle()
        result.putBoolean("postDeleted", true)
        result.putSerializable("communityPost", post)
        setFragmentResult("communityUpdateResultKey", result)
        setFragmentResult("profileCommunityUpdateResultKey", result)

        findNavController().popBackStack()
    }

    /**
     * An update without text keeps the text shown before. The post is also stored in the view
     * model, so a recreated view shows the new version.
     */
    override fun onCommunityPostUpdated(post: CommunityPost) {
        if (post.text.isNullOrEmpty()) {
            post.text = adapter.post.text
        }
        adapter.post = post
        postCommentsViewModel.post = post

        val result = Bundle()
        result.putBoolean("postUpdated", true)
        result.putSerializable("communityPost", post)
        setFragmentResult("profileCommunityUpdateResultKey", result)
        setFragmentResult("communityUpdateResultKey", result)
    }

    /**
     * Fills the shared popup for one comment. Reply is always shown; the author sees Delete and
     * anyone else sees Complaint; Edit and reupload are hidden. Ownership is decided by comparing
     * the comment author's id with Settings.user's id.
     */
    override fun onMoreButtonClick(comment: Comment) {
        popupContentItemBinding.btnReuploadTraining.visibility = View.GONE
        popupContentItemBinding.btnReply.visibility = View.VISIBLE
        // Replying only records the comment and shows the reply bar; the text is sent later
        // through addPostComment.
        popupContentItemBinding.btnReply.setOnClickListener {
            popupWindow?.dismiss()
            replyedComment = comment
            mainBinding.vCommentSendBar.llReplyView.visibility = View.VISIBLE
            mainBinding.vCommentSendBar.tvReplyCommentText.text = comment.text
        }

        if (comment.author?.id == Settings.user?.id) {
            popupContentItemBinding.btnComplaint.visibility = View.GONE

            popupContentItemBinding.btnDelete.visibility = View.VISIBLE
            popupContentItemBinding.btnDelete.text = getString(R.string.delete_comment)
            popupContentItemBinding.btnDelete.setOnClickListener {
                popupWindow?.dismiss()
                showDeleteCommentDialog(comment)
            }
        } else {
            popupContentItemBinding.btnDelete.visibility = View.GONE

            popupContentItemBinding.btnComplaint.visibility = View.VISIBLE
            popupContentItemBinding.btnComplaint.setOnClickListener {
                popupWindow?.dismiss()
                // The complaint targets the comment's id, or -1 when it has none.
                val entity = Entity(type = ComplaintType.community_post_comment, id = comment.comment_id
                        ?: -1)
                val args = Bundle()
                args.putSerializable("entity", entity)
                findNavController().navigate(R.id.action_postCommentsFragment_to_sendComplaintFragment, args)
            }
        }

        popupContentItemBinding.btnEdit.visibility = View.GONE
        popupWindow?.showAtLocation(mainBinding.container, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Jumps to the comment that this one replies to. With the parent at index 3 the list snaps to
     * row 4, and 500 ms later that row's view is clicked if it is laid out; if the parent is not
     * loaded, nothing happens.
     */
    override fun onForwardClick(comment: Comment) {

        val pos = adapter.comments.indexOfFirst { it.comment_id == comment.parent?.id }

        if (pos >= 0) {
            activity?.runOnUiThread {
                // list positions are shifted by one for the post header
                mainBinding.rvTrainingCommentsList.smoothSnapToPosition(pos + 1)
                mainBinding.container.postDelayed({
                    val holder = mainBinding.rvTrainingCommentsList.findViewHolderForLayoutPosition(pos + 1)
                    holder?.itemView?.performClick()
                }, 500)
            }
        }

    }

    /**
     * Opens the comment author's profile as a child screen.
     */
    override fun onCommentUserClick(author: Author?) {
        val args = Bundle()
        args.putSerializable("user", author)
        args.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_postCommentsFragment_to_main_profile, args)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Only the icon tint follows the text: accent when there is text, disabled when empty; the
     * button's enabled state is not changed here.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().length > 0) {
            mainBinding.vCommentSendBar.btnSend.setIconTint(ContextCompat.getColorStateList(requireContext(), R.color.accent_color))
        } else {
            mainBinding.vCommentSendBar.btnSend.setIconTint(ContextCompat.getColorStateList(requireContext(), R.color.disabled_color))
        }
    }

    /**
     * The post header uses the base class popup, anchored to the container.
     */
    override fun onMoreButtonClick(post: CommunityPost) {
        showMoreButtonPopupWindow(post, mainBinding.container)
    }

    override fun editPost(post: CommunityPost) {
        val args = Bundle()
        args.putSerializable("communityPost", post)
        findNavController().navigate(R.id.action_postCommentsFragment_to_editPostFragment, args)
    }

    /**
     * Toggles by the post's personal liked flag; when that flag or personal is null, the post is
     * liked.
     */
    override fun onLikeButtonClick(post: CommunityPost) {
        if (post.personal?.liked == true) {
            dislikePost(post)
        } else {
            likePost(post)
        }
    }

    override fun complaintPost(post: CommunityPost) {
        // The complaint targets the post's id, or -1 when it has none.
        val entity = Entity(type = ComplaintType.community_post, id = post.post_id
                ?: -1)
        val args = Bundle()
        args.putSerializable("entity", entity)
        findNavController().navigate(R.id.action_postCommentsFragment_to_sendComplaintFragment, args)
    }

    /**
     * Scrolls to row 1, the first comment under the header; nothing happens while no comments are
     * loaded.
     */
    override fun onCommentsButtonClick(post: CommunityPost) {
        if (!adapter.comments.isEmpty()) {
            activity?.runOnUiThread {
                mainBinding.rvTrainingCommentsList.smoothSnapToPosition(1)
            }
        }
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    /**
     * Opens the gallery at the tapped image's index.
     */
    override fun onPostImageClick(post: CommunityPost, index: Int) {
        val args = Bundle()
        args.putSerializable("communityPost", post)
        args.putInt("index", index)
        findNavController().navigate(R.id.action_postCommentsFragment_to_imagesGalleryFragment, args)
    }

    override fun onPostUserClick(user: Author?) {
        val args = Bundle()
        args.putSerializable("user", user)
        args.putBoolean("isChildFragment", true)
        findNavController().navigate(R.id.action_postCommentsFragment_to_main_profile, args)
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        val args = Bundle()
        args.putSerializable("communityPost", post)
        findNavController().navigate(R.id.action_postCommentsFragment_to_likesFragment, args)
    }

    /**
     * Links of type "webview" open inside the app with an empty title and clearCookies set. Any
     * other link, or a null link, goes to an ACTION_VIEW intent when a url exists and is ignored
     * when it doesn't.
     */
    override fun onLinkClick(link: Link?) {
        if (link?.type == "webview") {
            val bundle = Bundle()
            bundle.putString("url", link?.url)
            bundle.putString("title", "");
            bundle.putBoolean("clearCookies", true);
            findNavController().navigate(R.id.action_postCommentsFragment_to_webViewFragment, bundle)
        } else {
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Shows the bottom navigation again, after onViewCreated hid it.
     */
    override fun onStop() {
        super.onStop()
        mainTabActivity?.setBottomNavigationVisibility(View.VISIBLE)
    }
}
