/*
 * Shows one event screen: the event id and event object come from the arguments, the content is
 * loaded through a view model scoped to the event's navigation graph, and the result is shown in a
 * scrolling list that loads more pages as it is scrolled. Screen states from that view model drive
 * the registration card, the paging bar and the error block. A second shared view model runs the
 * donation flow: the list's donate callback starts it, and the bottom sheet, the payment page and
 * the payment result feed back into it. Child pages and other screens send "update_key" results to
 * ask for a reload, which goes through the same refresh path as swipe-to-refresh.
 */
package com.talrenor.app.fragments.v3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.EventAdapter
import com.talrenor.app.databinding.FragmentEventBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.OrderProduct
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.DonationSheetState
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.EventInfoScreenState
import com.talrenor.app.objects.events.EventScreenState
import com.talrenor.app.viewmodels.v3.DonationsViewModel
import com.talrenor.app.viewmodels.v3.EventViewModel
import kotlinx.coroutines.launch

// An online event (race): its main info and the participants' trainings; registration, event info, participants,
// prizewinners and donations open from here. EventInfoFragment and EventParticipantsFragment are its child pages.
class EventFragment : SimpleRunContentItemsFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    EventAdapter.OnEventAvatarsClickListener {

    companion object {
        /**
         * Argument keys: the same keys are used to read this screen's arguments, to fill child
         * pages' arguments and to open another event from a training's event chip.
         */
        const val EVENT = "eventInfo"
        const val EVENT_ID = "eventId"
        /**
         * Product type sent with the event id in the donation order.
         */
        const val ONLINE_RACE_PRODUCT_TYPE = "online_race"
    }

    private lateinit var mainBinding: FragmentEventBinding
    private lateinit var eventAdapter: EventAdapter
    /**
     * Both view models are scoped to the nav graph with this id, so their data outlives this view
     * and is shared with screens in that graph.
     */
    private val viewModel: EventViewModel by navGraphViewModels(R.id.eventFragment)
    private val donationsViewModel: DonationsViewModel by navGraphViewModels(R.id.eventFragment)
    /**
     * Stays 0 when the arguments carry no id, because getInt returns 0 for a missing key.
     */
    private var eventId: Int = 0
    /**
     * Starts from the arguments, or null if that value is missing or not an EventActivity. It is
     * then replaced by the first list item whenever that item is an EventActivity.
     */
    private var event: EventActivity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentEventBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventId = arguments?.getInt(EVENT_ID) ?: 0
        event = arguments?.getSerializable(EVENT) as? EventActivity
        setTitle()

        // The provider is tied to the view lifecycle, so it is removed with the view and not
        // stacked when the view is recreated. It returns true for every item it is asked about.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.event_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.share -> event?.shareActivity(context)
                    android.R.id.home -> findNavController().navigateUp()
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)
        setRecyclerView()
        checkIfLastElementReached()

        mainBinding.iDataLoadingError.btnRepeat.setOnClickListener { onRefresh() }
        mainBinding.btnParticipateInEvent.setOnClickListener {
            // The button stays disabled until a new UserIsNotParticipant state enables it again,
            // so repeated taps don't send repeated requests.
            mainBinding.btnParticipateInEvent.isEnabled = false
            viewModel.participateInEvent(requireContext(), eventId)
        }

        viewModel.eventContent.observe(viewLifecycleOwner) { content ->
            (content.firstOrNull() as? EventActivity)?.let {
                event = it
                setTitle()
            }
            // The adapter gets its own mutable copy, so its edits to single trainings don't touch
            // the list held by the LiveData.
            eventAdapter.dataSet = content.toMutableList()
            mainBinding.iDataLoadingError.root.visibility = View.GONE
            mainBinding.emptyView.showContent()
        }
        viewModel.eventScreenState.observe(viewLifecycleOwner) { manageScreenContent(it) }
        viewModel.eventInfoScreenState.observe(viewLifecycleOwner) {
            // The refresh spinner is stopped here once event info loading is back to Default, and
            // in the DataLoadingError branch.
            if (it == EventInfoScreenState.Default) mainBinding.srlRefresh.isRefreshing = false
        }

        // Event info and participants pages ask for a reload (e.g. after leaving the event)
        childFragmentManager.setFragmentResultListener("update_key", viewLifecycleOwner) { _, bundle ->
            if (bundle.getBoolean("update_request")) updateScreenContent()
        }
        // The same request can also come through this fragment's own fragment manager, not only
        // from child pages.
        setFragmentResultListener("update_key") { _, bundle ->
            if (bundle.getBoolean("update_request")) updateScreenContent()
        }
        setFragmentResultListener(DonationsViewModel.DONATION_RESULT) { _, bundle ->
            managePaymentResult(bundle.getBoolean("paymentSuccess"), bundle.getString("paymentGateway") ?: "")
        }
        subscribeToDonationsViewModel()

        // The content survives in the graph-scoped view model, so going back to this screen reuses
        // it instead of loading again.
        if (viewModel.eventContent.value == null) {
            mainBinding.srlRefresh.isRefreshing = true
            viewModel.getEventInfo(requireContext(), eventId)
        }
    }

    override fun onResume() {
        super.onResume()
        // A faster-payments donation is paid in the bank's app: check it on return
        donationsViewModel.checkIfThereWasPayment(requireContext())
    }

    private fun setTitle() {
        // Falls back to the generic event title until an event is known.
        mainTabActivity?.supportActionBar?.title = event?.title ?: getString(R.string.event)
    }

    private fun setRecyclerView() {
        eventAdapter = EventAdapter(
            activity,
            findNavController(),
            requireContext(),
            { event -> openChildPage(EventParticipantsFragment(), event) },
            { event, reward ->
                findNavController().navigate(
                    R.id.action_eventInfoFragment_to_eventPrizewinnersFragment,
                    bundleOf("eventId" to (event.activityId ?: eventId), "rewardID" to (reward.rewardId ?: 0))
                )
            },
            { event -> openChildPage(EventInfoFragment(), event) },
            this,
            null,
            null,
            null,
            this,
            eventId,
            { event -> donate(event) },
            { event -> donationsViewModel.addEventToBannedDonationList(event.activityId) }
        )
        // The adapter needs the user id to tell the current user's items apart.
        eventAdapter.userId = userId
        mainBinding.rvEventFragment.adapter = eventAdapter
        mainBinding.rvEventFragment.layoutManager = LinearLayoutManager(requireContext())
        // Added once per created view; the recycler view belongs to the fresh binding, so
        // decorations don't pile up.
        mainBinding.rvEventFragment.addItemDecoration(
            EventAdapter.MarginItemDecorator(resources.getDimensionPixelSize(R.dimen.event_training_bottom_margin))
        )
    }

    // Event info and participants are pages of this screen: their actions are this destination's actions
    private fun openChildPage(page: Fragment, event: EventActivity) {
        // The page opens with this event's id if the clicked event has none.
        page.arguments = bundleOf(EVENT_ID to (event.activityId ?: eventId), EVENT to event)
        // The page is added on top of the list, not replacing it, and goes on the back stack, so
        // Back pops it and shows the list again.
        childFragmentManager.beginTransaction()
            .add(R.id.container, page)
            .addToBackStack(null)
            .commit()
    }

    private fun manageScreenContent(screenState: EventScreenState) {
        when (screenState) {
            is EventScreenState.NextPageLoading -> {
                // Shown only when the list already has items. On the first load (itemCount 0) the
                // swipe-refresh spinner shows loading instead.
                mainBinding.pbPagingLoading.visibility =
                    if (screenState.isLoading && eventAdapter.itemCount > 0) View.VISIBLE else View.GONE
            }
            is EventScreenState.UserIsNotParticipant -> {
                mainBinding.cvEventRegistrationBlock.visibility = View.VISIBLE
                mainBinding.btnParticipateInEvent.isEnabled = true
                // The message with the registration time left comes ready-made in the state.
                mainBinding.tvTimeForRegistrationLeft.text = screenState.timeLeftMessage
            }
            is EventScreenState.UserParticipant, EventScreenState.CanNotParticipate -> {
                mainBinding.cvEventRegistrationBlock.visibility = View.GONE
            }
            EventScreenState.DataLoadingError -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.pbPagingLoading.visibility = View.GONE
                mainBinding.iDataLoadingError.root.visibility = View.VISIBLE
                // The error text depends on connectivity: a no-connection message when offline, a
                // generic load error otherwise.
                mainBinding.iDataLoadingError.tvErrorMessage.text =
                    if (isInternetAvailable()) getString(R.string.load_data_error) else getString(R.string.no_internet_connection)
            }
        }
    }

    private fun checkIfLastElementReached() {
        mainBinding.rvEventFragment.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls count, so scrolling back up never asks for the next page.
                if (dy > 0) {
                    val lastVisible = (mainBinding.rvEventFragment.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    // With 20 items the check passes when item 19 is visible (19 >= 20 - 1). It
                    // passes again on each later downward scroll event while the end stays
                    // visible.
                    if (lastVisible >= eventAdapter.itemCount - 1) {
                        viewModel.onLastItemReached(requireContext(), eventId)
                    }
                }
            }
        })
    }

    private fun updateScreenContent() {
        // The spinner is shown first. It is hidden by a Default info state or a loading error.
        mainBinding.srlRefresh.isRefreshing = true
        viewModel.onRefreshLayout(requireContext(), eventId)
    }

    override fun onRefresh() {
        super.onRefresh()
        updateScreenContent()
    }

    // region Donations
    private fun donate(event: EventActivity) {
        // Donation type and order product are set before the donation values are requested.
        donationsViewModel.setDonationType(DonationsViewModel.EVENT_DONATION)
        donationsViewModel.setOrderProduct(OrderProduct(event.activityId ?: eventId, ONLINE_RACE_PRODUCT_TYPE))
        donationsViewModel.getDonationValues(requireContext())
    }

    private fun subscribeToDonationsViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED. They are cancelled on
            // stop and start again on the next start, so no UI is touched in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collect suspends for as long as the flow is active, so each collector needs its
                // own child coroutine to run next to the others.
                launch {
                    donationsViewModel.donationScreenState.collect { state ->
                        mainTabActivity?.showDonationBottomSheet(
                            state,
                            { sum -> donationsViewModel.createOrder(sum, requireContext()) },
                            { donationsViewModel.getDonationValues(requireContext()) },
                            { }
                        )
                    }
                }
                // Three more collectors take the donation view model and this fragment, and run in
                // the same STARTED-bound scope.
                launch(block = EventFragmentSubscribeToDonationsViewModelClosure1x2x1(donationsViewModel, this@EventFragment))
                launch(block = EventFragmentSubscribeToDonationsViewModelClosure1x3x1(donationsViewModel, this@EventFragment))
                launch(block = EventFragmentSubscribeToDonationsViewModelClosure1x4x1(donationsViewModel, this@EventFragment))
            }
        }
    }

    internal fun showToast(message: String) {
        // Can be reached from coroutines after the fragment is detached. The isAdded check skips
        // the toast then, when context may be gone.
        if (isAdded) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    // The card payment page opens inside the app; a faster-payments link is opened by the bank's app
    internal fun goToPaymentPage(page: Pair<String, String>) {
        // The pair holds the payment URL first and the gateway name second.
        val (url, gateway) = page
        // The faster-payments gateway value sends the link to an external app. Every other gateway
        // opens the in-app web page.
        if (gateway == "tinkoff_fps") {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            findNavController().navigate(
                R.id.action_eventFragment_to_webViewFragment,
                bundleOf("url" to url, "donation_type" to "event", "paymentGateway" to gateway)
            )
        }
    }

    internal fun managePaymentResult(isSuccessful: Boolean, message: String) {
        if (isSuccessful) {
            // On success the success sheet is shown, the event is put on the list of events banned
            // from donation, and the content is reloaded. On failure only a toast is shown.
            mainTabActivity?.showDonationBottomSheet(DonationSheetState.PaymentSuccess, {}, {}, {})
            // Prefers the loaded event's id and falls back to the argument id.
            donationsViewModel.addEventToBannedDonationList(event?.activityId ?: eventId)
            updateScreenContent()
        } else {
            showToast(getString(R.string.payment_failed))
        }
    }
    // endregion

    // region Trainings of the event
    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // A like state that is false or null counts as not liked, so the tap likes the training.
        if (training.personal?.liked == true) dislikeTraining(training) else likeTraining(training)
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_eventFragment_to_trainingCommentsFragment, bundleOf("trackerTraining" to training))
    }

    override fun onCommentsCountTextClick(training: TrackerTraining) {
        // The comments count and the training text lead to the same comments screen as the
        // comments button.
        onCommentsButtonClick(training)
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        findNavController().navigate(R.id.action_eventFragment_to_shareTrainingFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_eventFragment_to_detailTrainingFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        findNavController().navigate(
            R.id.action_eventFragment_to_imagesGalleryFragment,
            bundleOf("trackerTraining" to training, "index" to index)
        )
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_eventFragment_to_runningTrackFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrainingUserClick(user: Author?) {
        findNavController().navigate(R.id.action_eventFragment_to_main_profile, bundleOf("user" to user, "isChildFragment" to true))
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_eventFragment_to_likesFragment, bundleOf("trackerTraining" to training))
    }

    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        // The planned training and the product training are checked separately; each one that is
        // set leads to its own screen.
        if (training?.planned_training != null) {
            findNavController().navigate(
                R.id.action_eventFragment_to_plannedTrainingFragment,
                bundleOf("plannedTraining" to training.planned_training)
            )
        }
        if (training?.product_training != null) {
            findNavController().navigate(
                R.id.action_eventFragment_to_trainingProgramFragment,
                bundleOf("trainingProduct" to training.product_training)
            )
        }
    }

    // The event chip of a training in this event's list: it is this event
    override fun onTrainingActivityClick(activity: EventActivity) {
        // A chip for this same event does nothing. A different event opens a new event destination
        // with that event's id (0 if missing) and object.
        if (activity.activityId != eventId) {
            findNavController().navigate(R.id.eventFragment, bundleOf(EVENT_ID to (activity.activityId ?: 0), EVENT to activity))
        }
    }

    override fun onLinkClick(link: Link?) {
        // A null link has a null type, so it goes to the else branch and returns there because it
        // has no URL. Webview links open in the app with an empty title and cookies cleared.
        if (link?.type == "webview") {
            findNavController().navigate(
                R.id.action_eventFragment_to_webViewFragment,
                bundleOf("url" to link.url, "title" to "", "clearCookies" to true)
            )
        } else {
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun editTraining(training: TrackerTraining) {
        findNavController().navigate(R.id.action_eventFragment_to_addTrackerTrainingFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        // Both the adapter and the view model's cached content are updated, so the change stays
        // after the view is recreated from the cached data.
        eventAdapter.updateTrackerTraining(training)
        viewModel.updateItemInCurrentEventInfo(training)
    }

    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        // Removed from both places for the same reason as an update.
        eventAdapter.deleteTrackerTraining(training)
        viewModel.deleteItemInCurrentEventInfo(training)
    }

    override fun onGroupAvatarsClick() {
        // Does nothing until an event is known from the arguments or from loaded content.
        event?.let { openChildPage(EventParticipantsFragment(), it) }
    }
    // endregion
}
