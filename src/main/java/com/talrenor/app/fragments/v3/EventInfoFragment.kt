/*
 * Shows one event's details: title, full description, prizes, drawing conditions, reward text,
 * activity icons and a button for leaving the event. The event first comes from the Serializable
 * in the fragment arguments, then from the shared EventViewModel's eventContent whenever a refresh
 * reloads it. The view model's eventInfoScreenState reports how leaving went and stops the refresh
 * spinner. Prize and activity rows are built once into their containers and kept on later passes.
 * On view creation and after a successful leave, the fragment posts a result bundle with the
 * current event so listeners can update.
 */
package com.talrenor.app.fragments.v3

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.components.EventActivityView
import com.talrenor.app.components.EventPrizeView
import com.talrenor.app.databinding.FragmentEventInfoBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.EventIconType
import com.talrenor.app.objects.events.EventInfoScreenState
import com.talrenor.app.objects.events.EventReward
import com.talrenor.app.viewmodels.v3.EventViewModel

class EventInfoFragment : SimpleRunFragment() {

    /**
     * Bundle keys: EVENT and EVENT_ID are read from the arguments, while UPDATE_KEY and
     * UPDATE_REQUEST label the fragment result posted by sendUpdateRequest.
     */
    companion object {
        const val UPDATE_KEY = "update_key"
        const val UPDATE_REQUEST = "update_request"
        const val EVENT = "eventInfo"
        const val EVENT_ID = "eventId"
    }

    /**
     * Scoped to the eventFragment navigation graph, so this instance and its LiveData are shared
     * with the other fragments in that graph and live as long as the graph.
     */
    private val viewModel: EventViewModel by navGraphViewModels(R.id.eventFragment)

    private lateinit var mainBinding: FragmentEventInfoBinding

    /**
     * The event last shown. It is replaced from the arguments or from eventContent, and copied
     * with isParticipant set to false after a successful leave.
     */
    private var event: EventActivity? = null

    /**
     * Starts at 0 and becomes null only when the fragment has no arguments. Callers fall back to 0
     * when it is null.
     */
    private var eventId: Int? = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentEventInfoBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)
        // Runs before the arguments are read, so the bundle carries whatever the event field
        // already holds, which is null on the first creation.
        sendUpdateRequest()

        mainTabActivity?.supportActionBar?.setTitle(getString(R.string.about_the_event))

        // Bundle.getInt gives 0 when the key is missing, so an absent id and id 0 look the same
        // from here on.
        eventId = arguments?.getInt(EVENT_ID)

        viewModel.eventInfoScreenState.observe(viewLifecycleOwner) {
            manageEventCancelling(it)
        }
        // a refresh reloads the event through the shared model: show what comes back
        viewModel.eventContent.observe(viewLifecycleOwner) { content ->
            (content.firstOrNull() as? EventActivity)?.let { event = it; manageScreenContent(it) }
        }

        // LiveData delivers to these observers only once the view lifecycle is started, which
        // comes after onViewCreated. The argument event is therefore drawn first, and any
        // eventContent value then redraws over it.
        arguments?.let { it ->
            event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(EVENT, EventActivity::class.java)
            } else {
                it.getSerializable(EVENT) as? EventActivity
            }

            manageScreenContent(event)
        }
    }

    private fun manageScreenContent(event: EventActivity?) {
        val eventTitle = event?.title ?: getString(R.string.event)
        val eventDescription: String = event?.descriptionFull ?: ""
        val prizesDescription: String = event?.rewardDescription ?: ""
        val drawingDescription: String = event?.conditions ?: ""
        val rewardDescription: String = event?.rewardFull ?: ""
        val isParticipant: Boolean = event?.isParticipant ?: false

        // The title is set only when the description is shown, so a blank description hides the
        // title as well.
        if (eventDescription.isBlank()) {
            mainBinding.llEventFullDescription.visibility = View.GONE
        } else {
            mainBinding.llEventFullDescription.visibility = View.VISIBLE

            mainBinding.tvEventTitle.text = eventTitle
            mainBinding.tvEventDescription.text = eventDescription
        }

        if (prizesDescription.isBlank()) {
            mainBinding.llEventPrizes.visibility = View.GONE
        } else {
            mainBinding.llEventPrizes.visibility = View.VISIBLE
            mainBinding.tvPrizesDrawingDescription.text = prizesDescription

            val prizes = event?.rewards ?: emptyList()

            if (prizes.isEmpty()) {
                mainBinding.llEventPrizesBlock.visibility = View.GONE
            }
            else {
                // Prize views were already added on an earlier pass
                if(mainBinding.llEventPrizesBlock.childCount > 0) {
                    // Existing rows are not rebuilt. They keep the rewards and event from the pass
                    // that created them.
                    mainBinding.llEventPrizesBlock.visibility = View.VISIBLE
                } else {
                    mainBinding.llEventPrizesBlock.visibility = View.VISIBLE
                    for (reward in prizes) {

                        // A tap on a prize's avatars opens the prize-winners screen, passing the
                        // event's activityId and the reward's rewardId, with 0 for either when it
                        // is null.
                        val prizesView = createPrizesView(reward) { e, r ->
                            val bundle = Bundle()
                            bundle.putInt("eventId", e.activityId ?: 0)
                            bundle.putInt("rewardID", r.rewardId ?: 0)
                            findNavController().navigate(R.id.action_eventInfoFragment_to_eventPrizewinnersFragment, bundle)
                        }

                        prizesView.event = event

                        mainBinding.llEventPrizesBlock.addView(prizesView)
                        mainBinding.llEventPrizesBlock.invalidate()
                        mainBinding.llEventPrizesBlock.requestLayout()
                    }
                }
            }
        }

        if (drawingDescription.isBlank()) {
            mainBinding.llEventDrawingDescription.visibility = View.GONE
        } else {
            mainBinding.llEventDrawingDescription.visibility = View.VISIBLE
            mainBinding.tvEventDrawingDescription.text = drawingDescription
        }

        if (rewardDescription.isBlank()) {
            mainBinding.llEventRewardsDescription.visibility = View.GONE
        } else {
            mainBinding.llEventRewardsDescription.visibility = View.VISIBLE
            mainBinding.tvEventRewardsDescription.text = rewardDescription
        }

        val userToken = Settings.userToken
        // The leave button needs both participation and a non-empty stored user token.
        if (!isParticipant || userToken.isNullOrEmpty()) {
            mainBinding.tvLeaveTheEvent.visibility = View.GONE
        } else {
            mainBinding.tvLeaveTheEvent.visibility = View.VISIBLE

            // The listener is reassigned on every pass, replacing the previous one.
            mainBinding.tvLeaveTheEvent.setOnClickListener {
                showCancelParticipationInEventDialog()
            }
        }

        val eventIcons = event?.types
        if (!eventIcons.isNullOrEmpty()) {
            // Activity views were already added on an earlier pass
            if(mainBinding.llEventActivitiesDescription.childCount > 1) {
                mainBinding.llEventActivitiesDescription.visibility = View.VISIBLE
                return
            }

            mainBinding.llEventActivitiesDescription.visibility = View.VISIBLE
            for (i in eventIcons) {
                val eventIconView = createEventActivityView(i)
                mainBinding.llEventActivitiesDescription.addView(eventIconView)
                mainBinding.llEventActivitiesDescription.invalidate()
                mainBinding.llEventActivitiesDescription.requestLayout()
            }
        } else {
            mainBinding.llEventActivitiesDescription.visibility = View.GONE
        }
    }

    private fun showCancelParticipationInEventDialog() {
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setTitle(getString(R.string.leave_event_question))
            .setMessage(getString(R.string.leave_event_message))
            .setPositiveButton(getString(R.string.yes)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // The result is not returned here. It arrives through eventInfoScreenState and is
                // handled by manageEventCancelling.
                viewModel.cancelParticipationInEvent(requireContext(), eventId ?: 0)
            }
            .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .show()
    }

    /**
     * Default only stops the refresh spinner. Error feedback is a short toast, and the event and
     * screen stay unchanged.
     */
    private fun manageEventCancelling(state: EventInfoScreenState) {
        when(state) {
            EventInfoScreenState.Default -> {
                mainBinding.srlRefresh.isRefreshing = false
            }

            EventInfoScreenState.SuccessCancelling -> {
                mainBinding.tvLeaveTheEvent.visibility = View.GONE
                // The screen is not redrawn. The button is hidden directly, and the local copy is
                // updated so the bundle posted next reports the user as no longer taking part.
                event = event?.copy(isParticipant = false)
                sendUpdateRequest()
            }

            EventInfoScreenState.UnsuccessfulCancelling -> {
                Toast.makeText(requireContext(), getString(R.string.leaving_the_event_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A missing icon URL or name becomes an empty string before it reaches the view.
     */
    private fun createEventActivityView(eventIconType: EventIconType): EventActivityView {
        val eventIconView = EventActivityView(requireContext())

        val iconUrl: String = eventIconType.icon?.url ?: ""
        val activityName: String = eventIconType.name ?: ""

        eventIconView.setActivityName(activityName)
        eventIconView.setEventActivityIcon(iconUrl)

        return eventIconView
    }

    private fun createPrizesView(
        eventReward: EventReward,
        onAvatarsClickListener: (EventActivity, EventReward) -> Unit
    ): EventPrizeView {
        val prizeView = EventPrizeView(requireContext())

        // Missing reward fields fall back to an empty string or a quantity of 0.
        val prizeImageUrl = eventReward.image?.url ?: ""
        val prizesNumber = eventReward.quantity ?: 0
        val prizeTitle = eventReward.name ?: ""
        val prizeDescription = eventReward.description ?: ""

        val memberAvatarUrls = eventReward.users ?: emptyList()

        prizeView.setPrizeImage(prizeImageUrl)
        prizeView.setPrizesNumber(prizesNumber)
        prizeView.setPrizeTitle(prizeTitle)
        prizeView.setPrizeDescription(prizeDescription)
        prizeView.setAvatarsView(eventReward, onAvatarsClickListener)

        return prizeView
    }

    override fun onRefresh() {
        // The base refresh handling runs first, and then the event is requested again.
        super.onRefresh()
        updateScreenContent()
    }

    private fun updateScreenContent() {
        // Paging data is cleared before the reload. The new event arrives through the eventContent
        // observer, and the spinner stops only when eventInfoScreenState reports Default.
        viewModel.clearPagingData()
        viewModel.getEventInfo(requireContext(), eventId ?: 0)
    }

    /**
     * The same bundle is posted under UPDATE_KEY and under "update_events_key". A listener on
     * either key receives the update flag and the current event, or null when none is held.
     */
    private fun sendUpdateRequest() {
        val bundle = Bundle()
        bundle.putBoolean(UPDATE_REQUEST, true)
        bundle.putSerializable(EVENT, event)
        setFragmentResult(UPDATE_KEY, bundle)

        setFragmentResult("update_events_key", bundle)
    }
}
