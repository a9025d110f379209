/*
 * Hosts a three-page tracker screen (feed, followers, my trainings) and handles the actions raised
 * from training cards on any page. A toggle group switches the non-swipeable pager, and the page
 * fragments are found by tag after layout so that later events can be forwarded to them. Fragment
 * results posted under the companion keys update, add or delete trainings and users. Each change
 * goes first to the nav-graph-scoped TrackerViewModel and then to whichever page fragments have
 * been found. Card clicks mostly navigate to other destinations, passing the training or user in a
 * bundle.
 */
package com.talrenor.app.fragments.tracker

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingsViewPagerAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentTrackerPagerBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.ComplaintType
import com.talrenor.app.objects.Entity
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.viewmodels.TrackerViewModel

class TrackerTrainingsPagerFragment : SimpleRunContentItemsFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener {

    private lateinit var mainBinding: FragmentTrackerPagerBinding
    /**
     * Scoped to the trackerPageFragment navigation graph, so every destination in that graph
     * shares this instance and its lists while the graph stays on the back stack.
     */
    private val trackerViewModel: TrackerViewModel by navGraphViewModels(R.id.trackerPageFragment)
    /**
     * These page references stay null until the lookup by tag succeeds, and every use below is
     * null-safe, so events that arrive before then reach only the view model.
     */
    private var trackerTrainingsFeedFragment: TrackerTrainingsFeedFragment? = null
    private var followersFragment: FollowersFragment? = null
    private var myTrackerTrainingsFragment: MyTrackerTrainingsFragment? = null

    companion object {
        /**
         * Other fragments set results under these keys; the listeners registered in onViewCreated
         * read the boolean flags and serializable extras from the result bundle.
         */
        const val USER_UPDATE_RESULT_LISTENER = "userUpdateResultKey"
        const val TRAINING_UPDATE_RESULT_LISTENER = "trainingUpdateResultKey"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainBinding = FragmentTrackerPagerBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner with state RESUMED, so the menu is added only while this
        // view is resumed and is removed when the view is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.tracker_trainings_menu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Items are addressed by position, so this relies on the first two entries of
                // tracker_trainings_menu being the ones shown only to a user with a non-empty
                // token.
                menu.getItem(0).isVisible = !Settings.userToken.isNullOrEmpty()
                menu.getItem(1).isVisible = !Settings.userToken.isNullOrEmpty()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when(menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().navigateUp()
                    }
                    R.id.add_training -> {
                        findNavController().navigate(
                            R.id.action_trackerPageFragment_to_addTrainingFragment,
                            bundleOf("title" to getString(R.string.title_add_training))
                        )
                    }
                    R.id.statistics -> {
                        findNavController().navigate(
                            R.id.action_trackerPageFragment_to_trackerStatisticsFragment,
                            bundleOf("title" to getString(R.string.title_statistics))
                        )
                    }
                    R.id.tracker -> {
                        findNavController().navigate(
                            R.id.action_trackerPageFragment_to_recordTrainingPagerFragment,
                            bundleOf("title" to getString(R.string.title_record_training))
                        )
                    }
                }
                // Returns true for every item, including ids not matched above, so all menu
                // selections are consumed here.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        mainBinding.trackerViewPager.adapter = TrackerTrainingsViewPagerAdapter(childFragmentManager, lifecycle, this)
        // With swiping disabled, the page can change only through the toggle group or the
        // setCurrentItem calls in this class.
        mainBinding.trackerViewPager.isUserInputEnabled = false
        // With three pages and a limit of 2, showing page 0 also creates pages 1 and 2, so all
        // three fragments can exist for the tag lookups below.
        mainBinding.trackerViewPager.offscreenPageLimit = 2
        // Page fragments are looked up by the "f<position>" tags the pager adapter gives them
        if (!mainBinding.trackerViewPager.isLaidOut || mainBinding.trackerViewPager.isLayoutRequested) {
            mainBinding.trackerViewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    trackerTrainingsFeedFragment = childFragmentManager.findFragmentByTag("f0") as? TrackerTrainingsFeedFragment
                    followersFragment = childFragmentManager.findFragmentByTag("f1") as? FollowersFragment
                    myTrackerTrainingsFragment = childFragmentManager.findFragmentByTag("f2") as? MyTrackerTrainingsFragment
                }
            })
        } else {
            trackerTrainingsFeedFragment = childFragmentManager.findFragmentByTag("f0") as? TrackerTrainingsFeedFragment
            followersFragment = childFragmentManager.findFragmentByTag("f1") as? FollowersFragment
            myTrackerTrainingsFragment = childFragmentManager.findFragmentByTag("f2") as? MyTrackerTrainingsFragment
        }

        // The initial check happens before the listener is added, so it does not trigger a
        // setCurrentItem call.
        mainBinding.tgTrainings.check(R.id.btnFeed)
        mainBinding.tgTrainings.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                when(checkedId) {
                    R.id.btnFeed -> {
                        mainBinding.trackerViewPager.setCurrentItem(0, true)
                    }
                    R.id.btnFollowers -> {
                        mainBinding.trackerViewPager.setCurrentItem(1, true)
                    }
                    R.id.btnMyTrainings -> {
                        mainBinding.trackerViewPager.setCurrentItem(2, true)
                    }
                }
            }
        }

        // The three flags are tested independently, so a single result bundle may update, add and
        // delete in one delivery, in that order.
        setFragmentResultListener(TRAINING_UPDATE_RESULT_LISTENER) { _, bundle ->
            if (bundle.getBoolean("trainingUpdated")) {
                val training = bundle.getSerializable("trackerTraining") as? TrackerTraining
                if (training != null) {
                    onTrackerTrainingUpdated(training)
                }
            }
            if (bundle.getBoolean("trainingAdded")) {
                // Deferred through the container's message queue, so the tab switch and refreshes
                // run after this listener returns, on the current view.
                mainBinding.container.post {
                    mainBinding.tgTrainings.check(R.id.btnMyTrainings)
                    // Jumps to My trainings without animation. The check on the line above has
                    // already requested page 2 through the toggle listener, with animation.
                    mainBinding.trackerViewPager.setCurrentItem(2, false)
                    myTrackerTrainingsFragment?.onRefresh()
                    (bundle.getSerializable("trackerTraining") as? TrackerTraining)?.let {
                        // Only an explicit true refreshes the feed; a null or false isPublic
                        // leaves the feed as it is.
                        if (it.isPublic == true) {
                            trackerTrainingsFeedFragment?.onRefresh()
                        }
                    }
                }
            }
            if (bundle.getBoolean("trainingDeleted")) {
                val trackerTraining = bundle.getSerializable("trackerTraining") as? TrackerTraining
                if (trackerTraining != null) {
                    onTrackerTrainingDeleted(trackerTraining)
                }
            }
        }

        setFragmentResultListener(USER_UPDATE_RESULT_LISTENER) { _, bundle ->
            if (bundle.getBoolean("userUpdated")) {
                val user = bundle.getSerializable("user") as? Author
                if (user != null) {
                    onUserUpdate(user)
                }
            }
        }

        // Runs the upload only when all three lists in the shared view model are empty, for
        // example when this graph's view model holds no loaded trainings yet.
        if (trackerViewModel.totalTrainingsFeed.isEmpty()
            && trackerViewModel.totalMyTrainings.isEmpty() && trackerViewModel.totalFollowerTrainings.isEmpty()) {
            SimpleRunApplication.instance.uploadSavedTrainingsToServer()
        }
    }

    override fun onResume() {
        super.onResume()
        // If any page reference is still null, for instance because a lookup found no fragment,
        // the same tag lookup is tried again on every resume.
        if (trackerTrainingsFeedFragment == null || followersFragment == null || myTrackerTrainingsFragment == null) {
            if (!mainBinding.trackerViewPager.isLaidOut || mainBinding.trackerViewPager.isLayoutRequested) {
                mainBinding.trackerViewPager.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        trackerTrainingsFeedFragment = childFragmentManager.findFragmentByTag("f0") as? TrackerTrainingsFeedFragment
                        followersFragment = childFragmentManager.findFragmentByTag("f1") as? FollowersFragment
                        myTrackerTrainingsFragment = childFragmentManager.findFragmentByTag("f2") as? MyTrackerTrainingsFragment
                    }
                })
            } else {
                trackerTrainingsFeedFragment = childFragmentManager.findFragmentByTag("f0") as? TrackerTrainingsFeedFragment
                followersFragment = childFragmentManager.findFragmentByTag("f1") as? FollowersFragment
                myTrackerTrainingsFragment = childFragmentManager.findFragmentByTag("f2") as? MyTrackerTrainingsFragment
            }
        }
        // The action bar background is set to yellow on each resume, so it is reapplied whenever
        // this screen comes back to the front.
        context?.let {
            (activity as? AppCompatActivity)?.supportActionBar?.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        it, R.color.yellow_color
                    )
                )
            )
        }
    }

    override fun editTraining(training: TrackerTraining) {
        super.editTraining(training)
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_trackerTrainingEditFragment,
            bundleOf("trackerTraining" to training)
        )
    }

    /**
     * Changes the view model lists first, so pages rebuilt later from the view model also see the
     * change, then patches any page fragments already found.
     */
    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        super.onTrackerTrainingUpdated(training)
        trackerViewModel.updateMyTraining(training)
        trackerViewModel.updateTrainingFeed(training)
        trackerViewModel.updateFollowerTraining(training)
        trackerTrainingsFeedFragment?.updateTraining(training)
        myTrackerTrainingsFragment?.updateTraining(training)
        followersFragment?.updateTraining(training)
    }

    /**
     * Removes the training only from the feed and my-trainings lists and from those two pages. A
     * null training_id is passed on as -1.
     */
    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        super.onTrackerTrainingDeleted(training)
        trackerViewModel.deleteMyTraining(training)
        trackerViewModel.deleteTrainingFeed(training)
        trackerTrainingsFeedFragment?.deleteTraining(training.training_id ?: -1)
        myTrackerTrainingsFragment?.deleteTraining(training.training_id ?: -1)
    }

    /**
     * Only Author instances are applied; any other AbstractUser passes through the superclass call
     * alone.
     */
    override fun onUserUpdate(user: AbstractUser) {
        super.onUserUpdate(user)
        (user as? Author)?.let {
            trackerViewModel.updateFollowerUser(it)
            trackerTrainingsFeedFragment?.updateUser(it)
        }
    }

    /**
     * Asks every page that has been found to reload; a page whose reference is still null is
     * skipped.
     */
    override fun updateContent() {
        super.updateContent()
        trackerTrainingsFeedFragment?.onRefresh()
        myTrackerTrainingsFragment?.onRefresh()
        followersFragment?.onRefresh()
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // Only an explicit liked == true leads to a dislike; a null personal block or a null liked
        // value is treated as not liked and sends a like.
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_trainingCommentsFragment,
            bundleOf("trackerTraining" to training)
        )
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_shareTrainingFragment,
            bundleOf("trackerTraining" to training)
        )
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_detailTrainingFragment,
            bundleOf("trackerTraining" to training)
        )
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_trainingImagesGalleryFragment,
            bundleOf("trackerTraining" to training, "index" to index)
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_runningTrackFragment,
            bundleOf("trackerTraining" to training)
        )
    }

    override fun onTrainingUserClick(user: Author?) {
        // Compares ids, so a card belonging to the signed-in user switches to the My trainings tab
        // instead of opening that user's trainings. When both the card user and Settings.user are
        // null, the ids match and the tab switches.
        if (Settings.user?.id != user?.id) {
            findNavController().navigate(
                R.id.action_trackerPageFragment_to_userTrainingsFragment,
                bundleOf("user" to user)
            )
        } else {
            mainBinding.tgTrainings.check(R.id.btnMyTrainings)
        }
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_likesFragment,
            bundleOf("trackerTraining" to training)
        )
    }

    /**
     * Tapping the comments count has the same effect as tapping the comments button.
     */
    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    /**
     * Both checks run: a training with both a planned_training and a product_training triggers two
     * navigations in a row. A null training does nothing.
     */
    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        training?.planned_training?.let {
            findNavController().navigate(
                R.id.action_trackerPageFragment_to_plannedTrainingFragment,
                bundleOf("plannedTraining" to it)
            )
        }
        training?.product_training?.let {
            findNavController().navigate(
                R.id.action_trackerPageFragment_to_trainingProgramFragment,
                bundleOf("trainingProduct" to it)
            )
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_eventFragment,
            bundleOf("event" to activity)
        )
    }

    override fun onLinkClick(link: Link?) {
        // Only the exact type "webview" opens inside the app, with cookies cleared and an empty
        // title. Any other type, including a null link, takes the external-intent branch.
        if (link?.type == "webview") {
            findNavController().navigate(
                R.id.action_trackerPageFragment_to_webViewFragment,
                bundleOf("url" to link?.url, "title" to "", "clearCookies" to true)
            )
        } else {
            // A null link or null url ends here without any navigation.
            val url = link?.url ?: return
            try {
                // Passes the url to whatever installed app handles ACTION_VIEW for the parsed Uri.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                // No installed app can open this link
            }
        }
    }

    /**
     * Tapping the training text opens the comments screen, the same as the comments button.
     */
    override fun onTrainingTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun complaintTraining(training: TrackerTraining) {
        // Builds the complaint target from the tracker_training type and the training id, using -1
        // when the id is null.
        val entity = Entity(ComplaintType.tracker_training, training.training_id ?: -1)
        findNavController().navigate(
            R.id.action_trackerPageFragment_to_sendComplaintFragment,
            bundleOf("entity" to entity)
        )
    }
}
