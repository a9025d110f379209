/*
 * Plays one story's snaps (images or videos) in order, with a StoriesProgressView segment bar
 * setting how long each snap stays on screen. The story arrives as a fragment argument, and
 * `counter` holds the index of the current snap. Nothing loads until `start()` is called. After
 * that, the bar's `onNext`/`onPrev` callbacks move `counter` and load the next snap. Running past
 * either end, or closing, is handed to `storiesDelegate`. Each loader pauses the bar while media
 * loads, then restarts it at `counter` with that snap's duration.
 */
package com.talrenor.app.stories

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.talrenor.app.databinding.FragmentStoriesBinding
import com.talrenor.app.fragments.BaseFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ReelResponse
import com.talrenor.app.stories.models.MimeType
import com.talrenor.app.stories.models.Snap
import com.talrenor.app.stories.models.Story
import com.squareup.picasso.Picasso
import jp.shts.android.storiesprogressview.StoriesProgressView
import retrofit2.Call
import retrofit2.Response

class StoryFragment : BaseFragment(), OnStoryStateChangeListener,
    StoriesProgressView.StoriesListener {


    /**
     * Holding a finger down pauses both the bar and the video. Returning false on DOWN lets the
     * view go on to deliver its click. On UP, a press longer than `limit` returns true, which
     * consumes the event so reverse/skip does not fire. For example, a 700 ms hold gives 500 <
     * 700, so it only pauses and resumes.
     */
    private val onTouchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressTime = System.currentTimeMillis()
                storiesProgressView?.pause()
                mainBinding.vvSnapVideo.pause()
                return@OnTouchListener false
            }
            MotionEvent.ACTION_UP -> {
                val now = System.currentTimeMillis()
                storiesProgressView?.resume()
                mainBinding.vvSnapVideo.start()
                return@OnTouchListener limit < now - pressTime
            }
        }
        v.performClick()
    }

    var storiesDelegate: StoriesDelegate? = null


    private var storiesProgressView: StoriesProgressView? = null
    private lateinit var mainBinding: FragmentStoriesBinding
    private var story: Story? = null
    private var counter = 0
    /**
     * Lets `start()` load the first snap only once; later calls just resume playback.
     */
    private var started: Boolean = false
    private var pressTime = 0L
    /**
     * Time in milliseconds that separates a tap (navigate) from a hold (pause only).
     */
    private var limit = 500L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentStoriesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        story = arguments?.getSerializable("story") as? Story
        storiesProgressView = mainBinding.stProgressView
        // Sets one bar segment per snap; a missing story gives zero segments.
        storiesProgressView?.setStoriesCount(story?.snaps_count ?: 0)
        storiesProgressView?.setStoryDuration(5000L)
        storiesProgressView?.setStoriesListener(this)
        // Restores the snap index saved in `onSaveInstanceState`, so playback continues from the
        // same snap.
        counter = savedInstanceState?.getInt("counter") ?: 0
        mainBinding.reverse.setOnClickListener {
            storiesProgressView?.reverse()
        }
        mainBinding.reverse.setOnTouchListener(onTouchListener)
        mainBinding.skip.setOnClickListener {
            storiesProgressView?.skip()
        }
        mainBinding.skip.setOnTouchListener(onTouchListener)
        mainBinding.btnClose.setOnClickListener {
            storiesDelegate?.close()
        }
    }

    /**
     * Runs when the bar finishes its last segment. The bar is destroyed and the video stopped
     * before the delegate is told to complete and move on.
     */
    override fun onComplete() {
        storiesProgressView?.destroy()
        mainBinding.vvSnapVideo.stopPlayback()
        this.storiesDelegate?.onComplete()
        this.storiesDelegate?.onNext()
    }

    override fun onNext() {
        //go to next story
        if (story != null && (counter + 1) == story?.snaps_count) {
            mainBinding.vvSnapVideo.pause()
            this.storiesDelegate?.onNext()
            return
        }

        // Pre-increment, so `counter` already points at the new snap when the loaders call
        // `startStories(counter)`.
        val snap = story?.snaps?.get(++counter)

        when (snap?.mime_type) {
            MimeType.image -> loadImage(snap)
            MimeType.video -> loadVideo(snap)
            // Skipping advances the bar, which calls back into `onNext` for the following snap.
            MimeType.unknown -> storiesProgressView?.skip()
            null -> return
        }
    }

    override fun onPrev() {
        // Already at the first snap, so the previous story is requested from the delegate instead.
        if (counter == 0) {
            mainBinding.vvSnapVideo.pause()
            this.storiesDelegate?.onPrev()
            return
        }

        val snap = story?.snaps?.get(--counter)

        when (snap?.mime_type) {
            MimeType.image -> loadImage(snap)
            MimeType.video -> loadVideo(snap)
            MimeType.unknown -> storiesProgressView?.skip()
            null -> return
        }
    }

    private fun loadImage(snap: Snap?) {
        mainBinding.vvSnapVideo.visibility = View.GONE
        mainBinding.ivSnapImage.visibility = View.VISIBLE
        // Holds the bar still while the image downloads, so loading time does not count toward the
        // snap.
        Handler(Looper.getMainLooper()).post {
            storiesProgressView?.pause()
        }
        mainBinding.progress.show()
        val requestCreator =
            Picasso.get().load(snap?.url)

        requestCreator.into(mainBinding.ivSnapImage, object :
            com.squareup.picasso.Callback {
            override fun onSuccess() {
                Handler(Looper.getMainLooper()).post {
                    // The snap duration is in seconds here, so 7 becomes 7000 ms; a missing value
                    // gives 5000 ms.
                    storiesProgressView?.setStoryDuration((snap?.duration ?: 5L)* 1000)
                    storiesProgressView?.startStories(counter)
                }
                mainBinding.progress.hide()
            }

            // A failed load still restarts the bar, so a broken image does not stall the story.
            override fun onError(e: Exception?) {
                Handler(Looper.getMainLooper()).post {
                    storiesProgressView?.setStoryDuration((snap?.duration ?: 5L) * 1000)
                    storiesProgressView?.startStories(counter)
                }
                mainBinding.progress.hide()
            }
        })
    }

    private fun loadVideo(snap: Snap?) {
        mainBinding.vvSnapVideo.visibility = View.VISIBLE
        mainBinding.ivSnapImage.visibility = View.GONE
        // A video already playing is resumed instead of reloaded.
        if (mainBinding.vvSnapVideo.isPlaying) {
            mainBinding.vvSnapVideo.resume()
            return
        }
        Handler(Looper.getMainLooper()).post {
            storiesProgressView?.pause()
        }
        mainBinding.progress.show()
        mainBinding.vvSnapVideo.setVideoURI(Uri.parse(snap?.url))
        mainBinding.vvSnapVideo.setOnPreparedListener {
            mainBinding.progress.hide()
            mainBinding.vvSnapVideo.start()
            activity?.runOnUiThread {
                // Uses the player's own duration in milliseconds, so the segment lasts exactly as
                // long as the clip.
                val duration = it?.duration?.toLong() ?: (snap?.duration ?: 5000L)
                startVideoSnap(duration)
            }
        }
    }

    /**
     * Posts the bar restart to the main thread and then refreshes the reel data.
     */
    private fun startVideoSnap(duration: Long) {
        Handler(Looper.getMainLooper()).post {
            storiesProgressView?.setStoryDuration(duration)
            storiesProgressView?.startStories(counter)
        }
        this.getReel()
    }

    override fun onPause() {
        super.onPause()
        pause()
    }

    override fun onResume() {
        super.onResume()
        resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        storiesProgressView?.destroy()
    }

    /**
     * Saves the current index so a recreated view resumes at the same snap.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("counter", counter)
        super.onSaveInstanceState(outState)
    }

    override fun start() {
        if (started) {
            resume()
            return
        }
        mainBinding.progress.show();
        // Loads the snap at the current `counter`, which is 0 unless it was restored from saved
        // state.
        val snap : Snap? = story?.snaps?.get(counter)

        when (snap?.mime_type) {
            MimeType.image -> loadImage(snap)
            MimeType.video -> loadVideo(snap)
            else -> storiesProgressView?.skip()
        }
        started = true
    }

    override fun pause() {
        // Posted to the main looper so it is safe to call from any thread.
        Handler(Looper.getMainLooper()).post {
            storiesProgressView?.pause()
            mainBinding.vvSnapVideo.pause()
        }
    }

    override fun resume() {
        Handler(Looper.getMainLooper()).post {
            storiesProgressView?.resume()
            mainBinding.vvSnapVideo.start()
        }
    }

    private fun getReel() {
        val retrofit = API_V2.Factory.create(this.context)
        // A missing reel id sends 0.
        retrofit.getReel(story?.reel?.reel_id ?: 0)
            .enqueue(object : retrofit2.Callback<ReelResponse> {
                override fun onResponse(
                    call: Call<ReelResponse>,
                    response: Response<ReelResponse>
                ) {
                    val data = response.body()
                    // A null body or a missing reel leaves `story.reel` unchanged.
                    val reel = data?.reel ?: return
                    story?.reel = reel
                }

                override fun onFailure(call: Call<ReelResponse>, t: Throwable) {
                    Log.d("MY_TAG", "Error: ${t.localizedMessage}")
                }
            })
    }
}
