/*
 * Plays one story of image and video snaps with a StoriesProgressView timing each one, and shows
 * the reel's author, like and comment counts and a bottom sheet of paged comments. onViewCreated
 * reads the Story from the arguments and wires the progress bar, sheet and listeners; onResume
 * then calls start, which loads the snap at counter. loadImage and loadVideo pause the bar until
 * the media is ready and then restart it at counter, and the bar's onNext and onPrev move counter
 * or hand off to storiesDelegate at either end. story.reel is shared state: likes change it in
 * place, and server responses replace it through onReelGetted, which redraws the counts and tells
 * reelActionsListener. Comments load a page at a time through the inherited pageNumber and
 * totalPages, and sending a comment reloads both the reel and the list.
 */
package com.talrenor.app.reels

import agency.tango.android.avatarview.AvatarPlaceholder
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import cl.jesualex.stooltip.Tooltip
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.ReelCommentsItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.showTooltip
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.databinding.FragmentReelsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.CommentData
import com.talrenor.app.network.GetCommentsResponse
import com.talrenor.app.network.ReelCommentResponse
import com.talrenor.app.network.ReelResponse
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.Reel
import com.talrenor.app.stories.OnStoryStateChangeListener
import com.talrenor.app.stories.StoriesDelegate
import com.talrenor.app.stories.models.MimeType
import com.talrenor.app.stories.models.Snap
import com.talrenor.app.stories.models.Story
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import jp.shts.android.storiesprogressview.StoriesProgressView
import retrofit2.Call
import retrofit2.Response

/**
 * Acts as the listener for the progress bar, for story state changes, for taps in the comment list
 * adapter and for edits in the send bar's text field.
 */
class ReelFragment : SimpleRunFragment(),
    StoriesProgressView.StoriesListener,
    OnStoryStateChangeListener,
    ReelCommentsItemAdapter.OnCommentClickListener,
    TextWatcher {

    /**
     * Set in onCreateView; every later method reads views through it, so none may run before the
     * view exists.
     */
    private lateinit var mainBinding: FragmentReelsBinding
    private var storiesProgressView: StoriesProgressView? = null
    private var story: Story? = null
    /**
     * Index into story.snaps of the snap on screen; saved under "counter" in onSaveInstanceState
     * and read back in onViewCreated.
     */
    private var counter = 0

    /**
     * False until the first start() has loaded a snap; after that start() only resumes playback.
     */
    private var started = false
    /**
     * Latest reel fetch made by getReel; cancelled in onDestroy and when a like or dislike
     * interrupts it.
     */
    private var getReelRequest: Call<ReelResponse>? = null
    private var reelCommentsItemAdapter: ReelCommentsItemAdapter? = null
    private var imm: InputMethodManager? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var tooltip: Tooltip? = null

    /**
     * Receives close, next and prev once playback leaves this story.
     */
    var storiesDelegate: StoriesDelegate? = null
    /**
     * Told about every new Reel state, from the server or from a local like change.
     */
    var reelActionsListener: ReelActionsListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentReelsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing, story is null, the bar gets zero segments and the null-safe
        // calls below do nothing.
        story = arguments?.getSerializable("story") as? Story

        storiesProgressView = mainBinding.stProgressView
        // One progress segment per snap.
        storiesProgressView?.setStoriesCount(story?.snaps_count ?: 0)
        // Default of 5000 ms; each load replaces it with the snap's own duration.
        storiesProgressView?.setStoryDuration(5000L)
        storiesProgressView?.setStoriesListener(this)
        started = false
        // Restores the snap index after recreation; a fresh fragment starts at 0.
        counter = savedInstanceState?.getInt("counter", 0) ?: 0

        mainBinding.btnClose.setOnClickListener { storiesDelegate?.close() }

        reelCommentsItemAdapter = ReelCommentsItemAdapter(this)
        mainBinding.bottomSheetReelComments.rvCommentsList.adapter = reelCommentsItemAdapter

        // Hands the comment list and refresh layout to the fields inherited from
        // SimpleRunFragment.
        recyclerView = mainBinding.bottomSheetReelComments.rvCommentsList
        swipeRefreshLayout = mainBinding.bottomSheetReelComments.refreshLayout
        // The pull gesture starts nothing; reloads come only from calls to onRefresh.
        mainBinding.bottomSheetReelComments.refreshLayout.setOnRefreshListener(null)

        // Kept so the keyboard can be hidden when the sheet closes.
        imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

        // The avatar placeholder uses the author's user name, or "NA" when there is none.
        story?.reel?.let { reel ->
            Picasso.get()
                .load(reel.author?.avatar?.url)
                .placeholder(AvatarPlaceholder(reel.author?.getUserName() ?: "NA"))
                .into(mainBinding.avAvatar)
            mainBinding.tvUserName.text = reel.author?.getUserName()
        }

        mainBinding.llUserView.setOnClickListener(onUserClickListener)

        // The sheet starts hidden, and turning off fit-to-contents enables a half-expanded state
        // at 70% of the parent height.
        bottomSheetBehavior = BottomSheetBehavior.from(mainBinding.bottomSheetReelComments.root)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.isFitToContents = false
        bottomSheetBehavior?.halfExpandedRatio = 0.7f

        // Keeps the send bar visible only for a signed-in user while the sheet is open, hiding the
        // keyboard whenever the bar goes away.
        bottomSheetBehavior?.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Callbacks can still arrive after the fragment is detached, when its activity and
                // resources are gone.
                if (!isAdded) return
                activity?.runOnUiThread {
                    if (Settings.userToken.isNullOrEmpty()) {
                        mainBinding.vMessageSendBar.root.visibility = View.GONE
                    } else {
                        // Only the hidden and collapsed states hide the bar; dragging, settling,
                        // half-expanded and expanded all show it.
                        if ((newState != BottomSheetBehavior.STATE_HIDDEN) && (newState != BottomSheetBehavior.STATE_COLLAPSED)) {
                            mainBinding.vMessageSendBar.root.visibility = View.VISIBLE
                        } else {
                            mainBinding.vMessageSendBar.root.visibility = View.GONE
                            imm?.hideSoftInputFromWindow(mainBinding.vMessageSendBar.etMessageText.windowToken, 0)
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (!isAdded) return
                activity?.runOnUiThread {
                    if (Settings.userToken.isNullOrEmpty()) {
                        mainBinding.vMessageSendBar.root.visibility = View.GONE
                        // Without the send bar the list keeps only a small bottom padding
                        val margin = resources.getDimensionPixelSize(R.dimen.default_half_margin)
                        mainBinding.bottomSheetReelComments.rvCommentsList.setPadding(margin, 0, margin, margin)
                        return@runOnUiThread
                    }
                    // Offset runs from 0 at collapsed to 1 at expanded, so the bar appears past a
                    // quarter of the way up; at 0.1 it hides and the keyboard closes.
                    if (slideOffset > 0.25f) {
                        mainBinding.vMessageSendBar.root.visibility = View.VISIBLE
                    } else {
                        mainBinding.vMessageSendBar.root.visibility = View.GONE
                        imm?.hideSoftInputFromWindow(mainBinding.vMessageSendBar.etMessageText.windowToken, 0)
                    }
                }
            }
        })

        // Lift the empty-state text by a third of the sheet height
        val sheetRoot = mainBinding.bottomSheetReelComments.root
        // If the sheet already has a size the margin is set now; otherwise it waits for the first
        // layout pass.
        if (sheetRoot.isLaidOut && !sheetRoot.isLayoutRequested) {
            val emptyText = mainBinding.bottomSheetReelComments.emptyView.findViewById<TextView>(R.id.empty_text)
            val params = emptyText?.layoutParams as? LinearLayout.LayoutParams
            params?.bottomMargin = sheetRoot.measuredHeight / 3
            emptyText?.layoutParams = params
        } else {
            sheetRoot.addOnLayoutChangeListener(object:
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed at once, so the margin is set only on the first layout.
                    view?.removeOnLayoutChangeListener(this)
                    val emptyText = mainBinding.bottomSheetReelComments.emptyView.findViewById<TextView>(R.id.empty_text)
                    val params = emptyText?.layoutParams as? LinearLayout.LayoutParams
                    // For a sheet measured at 900 px the empty text gets a 300 px bottom margin.
                    params?.bottomMargin = view!!.measuredHeight / 3
                    emptyText?.layoutParams = params
                }
            })
        }

        // Draws the like icon and counts from the reel passed in the arguments, before any server
        // data.
        setLikeButtonIcon()
        fillReelStatistics()

        mainBinding.btnLike.setOnClickListener(onLikeClickListener)
        mainBinding.tvLikesCount.setOnClickListener(onLikeClickListener)
        mainBinding.btnComments.setOnClickListener(onCommentsClickListener)
        mainBinding.tvCommentsCount.setOnClickListener(onCommentsClickListener)

        mainBinding.vMessageSendBar.etMessageText.addTextChangedListener(this)
        mainBinding.vMessageSendBar.btnSend.setOnClickListener {
            addReelComment(mainBinding.vMessageSendBar.etMessageText.text.toString())
        }

        bindNoPaginate(CustomErrorItem())
    }

    /**
     * Enables the refresh layout only so its spinner can show; both comment callbacks disable it
     * again.
     */
    override fun onRefresh() {
        super.onRefresh()
        mainBinding.bottomSheetReelComments.refreshLayout.isEnabled = true
        mainBinding.bottomSheetReelComments.refreshLayout.isRefreshing = true
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getReelComments()
    }

    override fun onNext() {
        // With 3 snaps, reaching counter 2 means the last one has ended, so the video stops and
        // the delegate moves on.
        if (counter  + 1 == story?.snaps_count) {
            mainBinding.vvSnapVideo.pause()
            storiesDelegate?.onNext()
        } else {
            // counter is advanced before indexing, so the loader restarts the bar at the new snap.
            val snap = story?.snaps?.get(++counter)
            when (snap?.mime_type) {
                MimeType.image -> loadImage(snap)
                MimeType.video -> loadVideo(snap)
                // Unknown snaps are skipped; a null snap or type does nothing here.
                MimeType.unknown -> storiesProgressView?.skip()
                else -> {}
            }
        }
    }

    override fun onPrev() {
        // From the first snap, going back leaves for the previous story.
        if (counter == 0) {
            mainBinding.vvSnapVideo.pause()
            storiesDelegate?.onPrev()
        } else {
            // Unlike onNext, every type other than image or video, null included, is skipped.
            val snap = story?.snaps?.get(--counter)
            when (snap?.mime_type) {
                MimeType.image -> loadImage(snap)
                MimeType.video -> loadVideo(snap)
                else -> storiesProgressView?.skip()
            }
        }
    }

    /**
     * Pauses the bar, shows the spinner and loads the image through Picasso; success and error
     * both restart the bar at counter, so a failed image still gets its time.
     */
    private fun loadImage(snap: Snap?) {
        mainBinding.vvSnapVideo.visibility = View.GONE
        mainBinding.ivSnapImage.visibility = View.VISIBLE

        // Progress bar calls are posted to the main looper.
        val handler = Handler(Looper.getMainLooper())
        handler.post { storiesProgressView?.pause() }

        mainBinding.progress.show()
        Picasso.get()
            .load(snap?.url)
            .into(mainBinding.ivSnapImage, object: Callback {
                override fun onSuccess() {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        // snap.duration counts seconds here: the default of 5 gives 5000 ms.
                        storiesProgressView?.setStoryDuration(1000 * (snap?.duration ?: 5L))
                        storiesProgressView?.startStories(counter)
                    }
                    mainBinding.progress.hide()
                }

                override fun onError(e: Exception?) {
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        storiesProgressView?.setStoryDuration(1000 * (snap?.duration ?: 5L))
                        storiesProgressView?.startStories(counter)
                    }
                    mainBinding.progress.hide()
                }

            })

    }

    /**
     * Shows the video view and plays the snap through the application's proxy URL, restarting the
     * bar once the player is prepared.
     */
    private fun loadVideo(snap: Snap?) {
        mainBinding.vvSnapVideo.visibility = View.VISIBLE
        mainBinding.ivSnapImage.visibility = View.GONE

        // A video that is already playing only resumes and is not reloaded.
        if (mainBinding.vvSnapVideo.isPlaying) {
            mainBinding.vvSnapVideo.resume()
            return
        }

        val handler = Handler(Looper.getMainLooper())
        handler.post { storiesProgressView?.pause() }
        mainBinding.progress.show()

        // When the video ends, counter goes back to 0 and both the bar and the video start again
        // from the first segment.
        mainBinding.vvSnapVideo.setOnCompletionListener {
            counter = 0
            storiesProgressView?.destroy()
            storiesProgressView?.startStories(counter)
            mainBinding.vvSnapVideo.start()
        }

        mainBinding.vvSnapVideo.setOnPreparedListener { mp ->
            mainBinding.progress.hide()
            mainBinding.vvSnapVideo.start()
            // Uses the player's duration in milliseconds, then snap.duration as it stands, then
            // 5000.
            activity?.runOnUiThread { startVideoSnap(mp?.duration?.toLong() ?: snap?.duration ?: 5000) }
        }
        val proxy = SimpleRunApplication.instance.proxy
        mainBinding.vvSnapVideo.setVideoPath(proxy?.getProxyUrl(snap?.url.toString()))
    }

    /**
     * Restarts the bar at counter with the video's length and then fetches fresh reel data; of the
     * two loaders, only this video path calls getReel.
     */
    private fun startVideoSnap(duration: Long) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            storiesProgressView?.setStoryDuration(duration)
            storiesProgressView?.startStories(counter)
        }
        getReel()
    }

    /**
     * Leaving the screen pauses playback and hides the sheet.
     */
    override fun onPause() {
        super.onPause()
        pause()
    }

    /**
     * Returning calls start, which loads the first snap only once and resumes after that.
     */
    override fun onResume() {
        super.onResume()
        start()
    }

    /**
     * Stops the pending reel fetch, closes any tooltip and releases the progress bar.
     */
    override fun onDestroy() {
        super.onDestroy()
        getReelRequest?.cancel()
        tooltip?.closeNow()
        storiesProgressView?.destroy()
    }

    /**
     * Saves the snap index for onViewCreated to restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("counter", counter)
        super.onSaveInstanceState(outState)
    }

    /**
     * The first call loads the snap at counter; any later call just resumes.
     */
    override fun start() {
        if (started) {
            resume()
            return
        }

        mainBinding.progress.show()
        val snap = story?.snaps?.get(counter)
        when (snap?.mime_type) {
            MimeType.image -> loadImage(snap)
            MimeType.video -> loadVideo(snap)
            else -> storiesProgressView?.skip()
        }
        started = true
    }

    /**
     * Hides the comment sheet, then posts a pause of both the bar and the video.
     */
    override fun pause() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            storiesProgressView?.pause()
            mainBinding.vvSnapVideo.pause()
        }
    }

    /**
     * Posts a resume of the bar and a start of the video.
     */
    override fun resume() {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            storiesProgressView?.resume()
            mainBinding.vvSnapVideo.start()
        }
    }

    /**
     * Only the send icon's tint follows the text: grey when empty, accent color otherwise.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (text.isEmpty()) {
            mainBinding.vMessageSendBar.btnSend.setIconTint(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.disabled_color
                )
            )
        } else {
            mainBinding.vMessageSendBar.btnSend.setIconTint(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.accent_color
                )
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onComplete() {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Tap on a comment author: a guest gets a tooltip, and a signed-in user opens that profile as
     * a child fragment.
     */
    override fun onUserNameClick(user: Author?, userView: View) {
        if (Settings.userToken.isNullOrEmpty()) {
            userView.showTooltip(getString(R.string.profile_tooltip))
            return
        }
        val args = Bundle()
        args.putSerializable("user", user)
        args.putBoolean("isChildFragment", true)
        findNavController()
            .navigate(R.id.action_reelsPagerFragment_to_main_profile, args)
    }

    /**
     * Clears needRequestReel, fetches the reel by id (0 if there is none) and passes the reel in
     * the body to onReelGetted; a failure is only logged.
     */
    private fun getReel() {
        needRequestReel = false
        getReelRequest = apiServiceV2?.getReel(story?.reel?.reel_id ?: 0)
        getReelRequest?.enqueue(object: retrofit2.Callback<ReelResponse> {

            override fun onFailure(call: Call<ReelResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }

            override fun onResponse(
                call: Call<ReelResponse>,
                response: Response<ReelResponse>
            ) {
                response.body()?.reel?.let { reel ->
                    onReelGetted(reel)
                }
            }
        })
    }

    /**
     * Loads the comments page at pageNumber; both callbacks stop the loading indicators and show
     * the empty view if the adapter holds nothing.
     */
    private fun getReelComments() {
        apiServiceV2?.getReelComments(story?.reel?.reel_id ?: 0, pageNumber)?.enqueue(object: retrofit2.Callback<GetCommentsResponse> {

            override fun onFailure(call: Call<GetCommentsResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                isLoading = false
                noPaginate?.showLoading(false)
                mainBinding.bottomSheetReelComments.refreshLayout.isRefreshing = false
                mainBinding.bottomSheetReelComments.refreshLayout.isEnabled = false

                if (reelCommentsItemAdapter?.comments.isNullOrEmpty()) {
                    setEmptyViewTitle(mainBinding.bottomSheetReelComments.emptyView, title = R.string.no_comments, text = null)
                    mainBinding.bottomSheetReelComments.emptyView.showEmpty()
                }

                // A failed page is given back, so at page 3 a failure sets pageNumber to 2 and the
                // next request asks for page 3 again; page 1 is never lowered.
                if (pageNumber > 1)
                    pageNumber --
            }

            override fun onResponse(
                call: Call<GetCommentsResponse>,
                response: Response<GetCommentsResponse>
            ) {
                isLoading = false
                noPaginate?.showLoading(false)
                mainBinding.bottomSheetReelComments.refreshLayout.isRefreshing = false
                mainBinding.bottomSheetReelComments.refreshLayout.isEnabled = false

                response.body()?.meta?.page?.let {
                    // A missing total counts as 0 pages.
                    this@ReelFragment.totalPages = it.total ?: 0
                }
                // Paging stops when the server reports one page or fewer.
                noPaginate?.setNoMoreItems(totalPages <= 1)

                // Page 1 replaces the list, and later pages are appended to it.
                if (pageNumber == 1) reelCommentsItemAdapter?.clearData()
                response.body()?.comments?.let { comments ->
                    reelCommentsItemAdapter?.addData(comments)
                }

                if (reelCommentsItemAdapter?.comments.isNullOrEmpty()) {
                    setEmptyViewTitle(mainBinding.bottomSheetReelComments.emptyView, title = R.string.no_comments, text = null)
                    mainBinding.bottomSheetReelComments.emptyView.showEmpty()
                    return
                }

                mainBinding.bottomSheetReelComments.emptyView.showContent()
            }
        })
    }

    /**
     * Locks the send button and text field while the request runs; the new comment carries id 0
     * and only its text.
     */
    private fun addReelComment(text: String) {
        mainBinding.vMessageSendBar.btnSend.isEnabled = false
        mainBinding.vMessageSendBar.btnSend.setIconTint(
            ContextCompat.getColorStateList(
                requireContext(),
                R.color.disabled_color
            )
        )
        mainBinding.vMessageSendBar.etMessageText.isEnabled = false
        apiServiceV2?.addReelComment(story?.reel?.reel_id ?: 0, CommentData(
            Comment(0, null, null, text, null, null, null, null, null)
        ))?.enqueue(object: retrofit2.Callback<ReelCommentResponse> {

            override fun onFailure(call: Call<ReelCommentResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                // The view may be gone when the reply arrives, so nothing is touched then.
                if (!isAdded) return
                mainBinding.vMessageSendBar.btnSend.isEnabled = true
                mainBinding.vMessageSendBar.btnSend.setIconTint(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.yellow_dark_color
                    )
                )
                mainBinding.vMessageSendBar.etMessageText.isEnabled = true
            }

            override fun onResponse(
                call: Call<ReelCommentResponse>,
                response: Response<ReelCommentResponse>
            ) {
                if (!isAdded) return
                mainBinding.vMessageSendBar.btnSend.isEnabled = true
                mainBinding.vMessageSendBar.btnSend.setIconTint(
                    ContextCompat.getColorStateList(
                        requireContext(),
                        R.color.yellow_dark_color
                    )
                )
                mainBinding.vMessageSendBar.etMessageText.isEnabled = true
                // The field is cleared only on a response, so after a failure the text stays for
                // another try.
                mainBinding.vMessageSendBar.etMessageText.setText(null)
                // The comment list reloads only when the response contains a reel.
                response.body()?.reel?.let { reel ->
                    onReelGetted(reel)
                    onRefresh()
                }
            }
        })
    }

    /**
     * Replaces the story's reel with the server copy, takes its viewed flag (false when personal
     * data is missing), redraws and notifies the listener.
     */
    private fun onReelGetted(reel: Reel) {
        story?.reel = reel
        story?.viewed = reel.personal?.viewed ?: false

        setLikeButtonIcon()
        fillReelStatistics()

        reelActionsListener?.onReelGetted(reel)
    }

    /**
     * A count of zero is shown as a single space, so the label shows no digit.
     */
    private fun fillReelStatistics() {
        (story?.reel?.statistics?.likes ?: 0).let { likes ->
            mainBinding.tvLikesCount.text = if (likes == 0) " " else likes.toString()
        }
        (story?.reel?.statistics?.comments ?: 0).let { comments ->
            mainBinding.tvCommentsCount.text = if (comments == 0) " " else comments.toString()
        }
        mainBinding.bottomSheetReelComments.tvCommentsCountInSheet.text = (story?.reel?.statistics?.comments ?: 0).toString()
    }

    private fun setLikeButtonIcon() {
        if (story?.reel?.personal?.liked == true) {
            mainBinding.btnLike.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart_fill)
        } else {
            mainBinding.btnLike.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_heart)
        }
        // With no statistics this writes " " but with zero likes it writes "0"; every shown caller
        // then runs fillReelStatistics, which rewrites this text.
        mainBinding.tvLikesCount.text = (story?.reel?.statistics?.likes ?: " ").toString()
    }

    /**
     * A guest gets a tooltip; otherwise the button bounces and the like toggles on the current
     * liked flag.
     */
    private val onLikeClickListener = View.OnClickListener {
        if (Settings.userToken.isNullOrEmpty()) {
            it.showTooltip(getString(R.string.likes_tooltip))
            return@OnClickListener
        }

        val bounceAnimation = AnimationUtils.loadAnimation(it.context, R.anim.scale)
        mainBinding.btnLike.startAnimation(bounceAnimation)

        if (story?.reel?.personal?.liked == true) {
            dislikeReel()
        } else {
            likeReel()
        }
    }

    /**
     * Set when a like or dislike cancels an in-flight reel fetch, so the like response triggers a
     * new getReel; getReel clears it.
     */
    private var needRequestReel = false

    /**
     * Updates locally first (liked true, likes plus one), redraws and notifies, then calls the
     * server; on failure the local change stays and is only logged.
     */
    private fun likeReel() {
        if (getReelRequest != null) {
            getReelRequest?.cancel()
            getReelRequest = null

            needRequestReel = true
        }

        val reel = story?.reel
        val likes = reel?.statistics?.likes ?: 0
        reel?.personal?.liked = true
        reel?.statistics?.likes = likes + 1

        setLikeButtonIcon()
        fillReelStatistics()

        reel?.let { reelActionsListener?.onReelGetted(it) }

        apiServiceV2?.likeReel(story?.reel?.reel_id ?: 0)?.enqueue(object: retrofit2.Callback<ReelResponse> {

            override fun onFailure(call: Call<ReelResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }

            override fun onResponse(call: Call<ReelResponse>, response: Response<ReelResponse>) {
                if (needRequestReel) getReel()
            }
        })
    }

    /**
     * Mirrors likeReel: liked false and one like fewer locally, then the server call.
     */
    private fun dislikeReel() {
        if (getReelRequest != null) {
            getReelRequest?.cancel()

            needRequestReel = true
        }

        val reel = story?.reel
        val likes = reel?.statistics?.likes ?: 0
        reel?.personal?.liked = false
        // The count stops at 0: with 0 likes it stays 0, with 4 it becomes 3.
        reel?.statistics?.likes = if (likes == 0) 0 else likes - 1

        setLikeButtonIcon()
        fillReelStatistics()

        reel?.let { reelActionsListener?.onReelGetted(it) }

        apiServiceV2?.dislikeReel(story?.reel?.reel_id ?: 0)?.enqueue(object: retrofit2.Callback<ReelResponse> {

            override fun onFailure(call: Call<ReelResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.localizedMessage}")
            }

            override fun onResponse(call: Call<ReelResponse>, response: Response<ReelResponse>) {
                if (needRequestReel) getReel()
            }
        })
    }

    /**
     * Opens the sheet half-expanded and reloads the comments only from the collapsed or hidden
     * state; a tap while the sheet is open does nothing.
     */
    private val onCommentsClickListener = View.OnClickListener {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED || bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            onRefresh()
        }
    }

    /**
     * Tap on the reel's author header: a guest gets a tooltip on the avatar, and a signed-in user
     * opens the author's profile.
     */
    private val onUserClickListener = View.OnClickListener {
        if (Settings.userToken.isNullOrEmpty()) {
            mainBinding.avAvatar.showTooltip(getString(R.string.profile_tooltip))
            return@OnClickListener
        }
        val args = Bundle()
        args.putSerializable("user", story?.reel?.author)
        args.putBoolean("isChildFragment", true)
        findNavController()
            .navigate(R.id.action_reelsPagerFragment_to_main_profile, args)
    }

}
