/*
 * Shows a scrollable week calendar and, below it, the list of event items for the selected day.
 * When a week is scrolled into view or a date is chosen, getWeekEvents asks the server for the ISO
 * week or weeks that week covers. It merges the returned days into eventDays and rebinds the
 * week's cells. Binding the selected day's cell is what refills the adapter through showDayEvents,
 * so the list follows the eventDays cache rather than the network calls directly. Other screens
 * report additions, edits and deletions through fragment results, and clicks from the adapter's
 * listener interfaces mostly become navigation actions.
 */
package com.talrenor.app.fragments.v3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.WeekDayBinder
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.CommunityPostItemAdapter
import com.talrenor.app.adapters.tracker.TrackerTrainingItemAdapter
import com.talrenor.app.adapters.v3.MyDayEventsItemAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.databinding.FragmentMyDayEventsBinding
import com.talrenor.app.fragments.SimpleRunContentItemsFragment
import com.talrenor.app.network.EventsDaysResponse
import com.talrenor.app.network.TrackerTrainingsResponse
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.objects.events.EventDay
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining
import com.talrenor.app.objects.events.UserDayNote
import com.talrenor.app.objects.events.UserEvent
import com.talrenor.app.viewmodels.v3.MyDayEventsViewModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.IsoFields
import java.time.temporal.TemporalAdjusters
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the listener for tracker trainings, community posts and event items, and it passes
 * itself to the adapter in all three roles.
 */
class MyDayEventsFragment : SimpleRunContentItemsFragment(), TrackerTrainingItemAdapter.TrackerTrainingClickListener,
    CommunityPostItemAdapter.CommunityPostClickListener, MyDayEventsItemAdapter.OnEventItemClickListener {

    // region #### Data ####
    private lateinit var mainBinding: FragmentMyDayEventsBinding
    /**
     * Created in onViewCreated, so it must not be touched before the view exists; its eventItems
     * are replaced each time the selected day's cell is bound.
     */
    private lateinit var adapter: MyDayEventsItemAdapter

    /**
     * Scoped to the navigation graph entry myDayEventsFragment, so the instance lives as long as
     * that back stack entry rather than this fragment.
     */
    private val myDayEventsViewModel: MyDayEventsViewModel by navGraphViewModels(R.id.myDayEventsFragment)

    /**
     * The highlighted day whose items fill the list; it changes only on a tap, the today button or
     * a date reported back from another screen.
     */
    private var selectedDate = LocalDate.now()
    /**
     * Drives the month and year titles and the week that is fetched. After a week scroll it equals
     * selectedDate if that week contains it, otherwise the week's first day.
     */
    private var viewedDate = LocalDate.now()
    /**
     * Cache of days received from the server, matched by their date string; entries are added or
     * have their items replaced but are never removed, even on refresh.
     */
    private var eventDays = arrayListOf<EventDay>()
    /**
     * Every conversion between LocalDate and java.util.Date in this fragment goes through this
     * zone.
     */
    private val zone = ZoneId.systemDefault()
    // endregion

    // region #### View Data ####
    inner class WeekDayViewContainer(view: View) : ViewContainer(view) {
        // Assigned in bind before the cell is shown, so the click handler below can read it.
        lateinit var day: WeekDay
        val textView: TextView = view.findViewById(R.id.calendarDayText)!!
        val cvDayCircle: MaterialCardView = view.findViewById(R.id.cvDayCircle)!!

        init {
            // The old date is notified before selectedDate changes so its highlight is cleared,
            // and the new date after so the highlight is applied. That second rebind also calls
            // showDayEvents from the cache without a network request.
            view.setOnClickListener {
                mainBinding.weekCalendarView.notifyDateChanged(selectedDate)
                selectedDate = day.date
                viewedDate = selectedDate
                mainBinding.weekCalendarView.notifyDateChanged(selectedDate)
                setToCurrentDayButtonVisibility()
                setMonthYearTitles()
                scrollsToTop()
            }
        }
    }
    // endregion

    // region #### Lifecycle ####
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in mainBinding and used by every later method, including network
        // callbacks.
        mainBinding = FragmentMyDayEventsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MyDayEventsItemAdapter(activity, this, this, this)
        // Tied to viewLifecycleOwner at RESUMED, so the menu is added while the fragment is
        // resumed and removed again when its view is destroyed.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.my_day_events_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    // The home button navigates forward to the articles screen instead of popping
                    // the back stack.
                    android.R.id.home -> {
                        findNavController().navigate(R.id.action_myDayEventsFragment_to_educationArticlesFragment)
                    }
                    R.id.addEvent -> {
                        // Local midnight of selectedDate becomes an instant using the zone's
                        // offset at that time. In a zone at UTC+2, the day maps to two hours
                        // before that day's UTC midnight.
                        val date = Date.from(selectedDate.atStartOfDay().toInstant(zone.rules.getOffset(selectedDate.atStartOfDay())))
                        findNavController().navigate(R.id.action_myDayEventsFragment_to_addEventPagerFragment, bundleOf("dayDate" to date))
                    }
                    R.id.eventsCalendar -> {
                        // This passes a LocalDate under "dayDate", while addEvent passes a
                        // java.util.Date under the same key.
                        val currentDate = viewedDate
                        findNavController().navigate(R.id.action_MyDayEventsFragment_to_calendarMonthFragment, bundleOf("dayDate" to currentDate))
                    }
                    R.id.eventsHistory -> {
                        findNavController().navigate(R.id.action_myDayEventsFragment_to_eventsHistoryFragment)
                    }
                }
                // Returns true for every item id, so any selection counts as handled here.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)


        mainBinding.refreshLayout.setOnRefreshListener(this)
        // Starting in the refreshing state keeps showDayEvents from showing the empty view before
        // the first response arrives.
        mainBinding.refreshLayout.isRefreshing = true

        // Runs for each visible day cell. The selected day gets the accent colour and fills the
        // list. An uncached day or a cached day without items gets the background colour, and a
        // cached day with items gets the border colour.
        mainBinding.weekCalendarView.dayBinder = object : WeekDayBinder<WeekDayViewContainer> {
            override fun create(view: View) = WeekDayViewContainer(view)
            override fun bind(container: WeekDayViewContainer, data: WeekDay) {
                container.textView.text = data.date.dayOfMonth.toString()
                container.day = data

                val date = Date.from(data.date.atStartOfDay().toInstant(zone.rules.getOffset(data.date.atStartOfDay())))
                // Cells are matched to cached days by formatting the date with the server format
                // and comparing strings with EventDay.date.
                val day = eventDays.firstOrNull { it.date == Formatter.serverDateFormat.format(date) }
                if (data.date.isEqual(selectedDate)) {
                    container.cvDayCircle.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sneakers_banner_color))
                    // A day not yet cached passes null, which clears the list until a response
                    // rebinds this cell.
                    showDayEvents(day)
                } else if (day == null){
                    container.cvDayCircle.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_color))
                }
                else {
                    val color = if (!day.items.isNullOrEmpty()) {
                        ContextCompat.getColor(requireContext(), R.color.border_color)
                    } else {
                        ContextCompat.getColor(requireContext(), R.color.background_color)
                    }
                    container.cvDayCircle.setCardBackgroundColor(color)
                }
                // Today's number gets its own text style whether or not it is selected. API 23 and
                // later use the one-argument setTextAppearance; older versions need the context
                // overload.
                if (data.date.isEqual(LocalDate.now())) { //Today
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        container.textView.setTextAppearance(R.style.TextAppearance_CalendarSelectedWeekDay)
                    } else {
                        container.textView.setTextAppearance(context, R.style.TextAppearance_CalendarSelectedWeekDay)
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        container.textView.setTextAppearance(R.style.TextAppearance_CalendarWeekDay)
                    } else {
                        container.textView.setTextAppearance(context, R.style.TextAppearance_CalendarWeekDay)
                    }
                }
            }
        }

        val currentMonth = YearMonth.now()
        // With the current month as the reference, the calendar runs from the first day of the
        // same month two years earlier to the last day of the same month one year later; weeks
        // outside that range cannot be scrolled to.
        val startMonth = currentMonth.minusYears(2)  // Earliest month that appears in the calendar
        val startDate = startMonth.atStartOfMonth()
        val endMonth = currentMonth.plusYears(1) // Last month that appears in the calendar
        val endDate = endMonth.atEndOfMonth()
        // The locale's first weekday orders both the header labels and the calendar's weeks, so
        // the two stay aligned.
        val daysOfWeek = daysOfWeek(firstDayOfWeek = firstDayOfWeekFromLocale()) // Available from the library
        mainBinding.weekCalendarView.setup(startDate, endDate, daysOfWeek.first())
        // Each newly shown week updates viewedDate, refreshes the titles and fetches that week's
        // events.
        mainBinding.weekCalendarView.weekScrollListener = { week ->
            val selectedDateInWeek = week.days.firstOrNull { it.date == selectedDate }
            viewedDate = selectedDateInWeek?.date ?: week.days.first().date
            setMonthYearTitles()
            getWeekEvents()
        }
        mainBinding.weekCalendarView.scrollToDate(viewedDate)

        // The index into daysOfWeek assumes every child is a TextView and there are at most seven
        // of them; otherwise the cast or the index throws.
        mainBinding.titlesContainer.root.children.forEachIndexed { index, view ->
            (view as TextView).text = daysOfWeek[index].getDisplayName(TextStyle.NARROW, Locale.getDefault())
        }
        
        mainBinding.btnToCurrentDay.setOnClickListener {
            // Date() is now, which selectDateUpdateEvents turns back into today's local date
            // before selecting it and fetching its week.
            selectDateUpdateEvents(Date())
        }

        mainBinding.tvMonth.setOnClickListener {
            findNavController().navigate(R.id.action_MyDayEventsFragment_to_calendarMonthFragment)
        }

        mainBinding.tvYear.setOnClickListener {
            findNavController().navigate(R.id.action_MyDayEventsFragment_to_calendarMonthFragment)
        }

        setMonthYearTitles()
        setToCurrentDayButtonVisibility()

        mainBinding.rvDayEvents.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Both dimensions are truncated to whole pixels by toInt.
        val verticalSpaceHeight = resources.getDimension(R.dimen.default_half_margin).toInt()
        val cornerRadius = resources.getDimension(R.dimen.reels_corner_radius).toInt()
        mainBinding.rvDayEvents.addItemDecoration(VerticalSpaceItemDecoration(0, cornerRadius, verticalSpaceHeight))
        mainBinding.rvDayEvents.adapter = adapter

        // Result listeners are registered only when a user token is present. Without one, the
        // unauthorized overlay covers the screen and leads to login.
        if (!Settings.userToken.isNullOrEmpty()) {
            mainBinding.vUnauthorizedView.visibility = View.GONE
            setFragmentResultListener("mainTabUserUpdateResultKey") { requestKey, bundle ->
                if (bundle.getBoolean("userUpdated")) {
                    val user = bundle.getSerializable("user") as? Author
                    updateUser(user)
                }
            }

            // Each object type in the bundle is handled on its own, and the updated and deleted
            // flags are both checked, so one bundle can update and delete several items. A "date"
            // entry is handled last and reselects that day, which also refetches its week.
            setFragmentResultListener(EVENT_UPDATED_RESULT_LISTENER) { requestKey, bundle ->
                val trackerTraining = bundle.getSerializable("trackerTraining") as? TrackerTraining
                if (trackerTraining != null) {
                    if (bundle.getBoolean("trainingUpdated")) {
                        onTrackerTrainingUpdated(trackerTraining)
                    }
                    if (bundle.getBoolean("trainingDeleted")) {
                        onTrackerTrainingDeleted(trackerTraining)
                    }
                }

                val plannedTraining = bundle.getSerializable("plannedTraining") as? PlannedTraining
                if (plannedTraining != null) {
                    if (bundle.getBoolean("trainingUpdated")) {
                        onPlannedTrainingUpdate(plannedTraining)
                    }
                    if (bundle.getBoolean("trainingDeleted")) {
                        onPlannedTrainingDelete(plannedTraining)
                    }
                }

                val userDayNote = bundle.getSerializable("note") as? UserDayNote
                if (userDayNote != null) {
                    if (bundle.getBoolean("noteUpdated")) {
                        onUserDayNoteUpdated(userDayNote)
                    }
                    if (bundle.getBoolean("noteDeleted")) {
                        onUserDayNoteDeleted(userDayNote)
                    }
                }

                val userEvent = bundle.getSerializable("event") as? UserEvent
                if (userEvent != null) {
                    if (bundle.getBoolean("eventUpdated")) {
                        onUserEventUpdated(userEvent)
                    }
                    if (bundle.getBoolean("eventDeleted")) {
                        onUserEventDeleted(userEvent)
                    }
                }

                val dayDate = bundle.getSerializable("date") as? Date
                if (dayDate != null) {
                    selectDateUpdateEvents(dayDate)
                }
            }

            setFragmentResultListener(EVENT_ADDED_RESULT_LISTENER) { requestKey, bundle ->
                val dayDate = bundle.getSerializable("date") as? Date
                if (dayDate != null) {
                    selectDateUpdateEvents(dayDate)
                }
            }
        } else {
            mainBinding.vUnauthorizedView.visibility = View.VISIBLE
            mainBinding.vUnauthorizedView.setOnClickListeners(findNavController(), R.id.action_myDayEventsFragment_to_login_main)
        }
    }
    // endregion

    // region #### User Actions Handler ####
    private fun getWeekEvents() {
        // The spinner is forced only when the list is empty, so a week scroll does not cover
        // content already shown.
        if (adapter.eventItems.isEmpty()) {
            mainBinding.refreshLayout.isRefreshing = true
        }

        // Moves viewedDate back to the locale's first weekday, or keeps it if it already is one;
        // the week's last day is six days later.
        val weekStart = viewedDate.with(TemporalAdjusters.previousOrSame(firstDayOfWeekFromLocale()))
        // a week that starts on Sunday lies in two ISO weeks: both are asked for
        listOf(weekStart, weekStart.plusDays(6)).map { weekDate ->
            val weekNumber = Formatter.iso8601_weekNumberFormat.format(weekDate.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))
            // The week-based year, not the calendar year, is paired with the week number, so
            // late-December days that fall in ISO week 1 use the following year.
            val year= weekDate.get(IsoFields.WEEK_BASED_YEAR)
            "$year-W$weekNumber"
        }.distinct().forEach { week ->
            Log.d("MY_TAG", week)
            // 1994-W14

            apiServiceV2?.getEvents(week)?.enqueue(object : Callback<EventsDaysResponse>{
                // A failure only stops the spinner; eventDays and the list keep whatever they held
                // before.
                override fun onFailure(call: Call<EventsDaysResponse>, t: Throwable) {
                    Log.d("MY_TAG", t.message ?: t.toString())
                    mainBinding.refreshLayout.isRefreshing = false
                }

                // New dates are appended to eventDays and known dates get their items replaced.
                // notifyWeekChanged then rebinds the week holding viewedDate, which recolours its
                // cells and, if selectedDate is among them, refreshes the list.
                override fun onResponse(call: Call<EventsDaysResponse>, response: Response<EventsDaysResponse>) {
                    mainBinding.refreshLayout.isRefreshing = false
                    if (response.body() != null && response.body()!!.days != null) {
                        response.body()!!.days!!.forEach { day ->
                            val existingDay = eventDays.firstOrNull { it.date == day.date }
                            if (existingDay == null) {
                                eventDays.add(day)
                            }
                            existingDay?.items = day.items
                        }
                        mainBinding.weekCalendarView.notifyWeekChanged(viewedDate)
                    }
                }
            })
        }
    }

    private fun showDayEvents(day: EventDay?) {
        // A null day or null items both become an empty list.
        val items = day?.items ?: arrayListOf()
        adapter.eventItems = items

        // While a fetch is in progress the content view stays up even if empty, so the spinner is
        // not hidden behind the empty message.
        if (adapter.eventItems.isEmpty() && !mainBinding.refreshLayout.isRefreshing) {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_day_events)
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    private fun setToCurrentDayButtonVisibility(){
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the titles do not
        // shift.
        mainBinding.btnToCurrentDay.visibility = if (selectedDate == LocalDate.now()) View.INVISIBLE else View.VISIBLE
    }

    private fun setMonthYearTitles() {
        val date = Date.from(viewedDate.atStartOfDay().toInstant(zone.rules.getOffset(viewedDate.atStartOfDay())))
        // The month name's first character is title-cased because some locales format month names
        // in lower case.
        mainBinding.tvMonth.text = Formatter.monthDateFormat.format(date).replaceFirstChar { it.titlecase() }
        mainBinding.tvYear.text = viewedDate.year.toString()
    }

    fun updateUser(user: Author?) {
        // A null user shows a toast with null text.
        Toast.makeText(context, user?.getUserName(), Toast.LENGTH_LONG).show()
    }

    internal fun selectDateUpdateEvents(toDate: Date) {
        val oldDate = selectedDate
        // The Date is read in the fragment's zone, so a midnight instant made by the conversions
        // above maps back to the same local day.
        selectedDate = toDate.toInstant().atZone(zone).toLocalDate()
        // Notifying the old date clears its highlight and notifying the new one fills the list
        // from the cache; the scroll and getWeekEvents then load fresh data for that week.
        mainBinding.weekCalendarView.notifyDateChanged(oldDate)
        mainBinding.weekCalendarView.notifyDateChanged(selectedDate)
        mainBinding.weekCalendarView.scrollToDate(selectedDate)
        setToCurrentDayButtonVisibility()
        scrollsToTop()
        getWeekEvents()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Clearing first makes getWeekEvents see an empty list and keep the spinner up until the
        // response rebinds the selected day.
        adapter.clear()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        getWeekEvents()
    }

    fun scrollsToTop() {
        // Posting delays the scroll until after the layout pass that follows an adapter change.
        mainBinding.rvDayEvents.post {
            mainBinding.rvDayEvents.smoothScrollToPosition(0)
        }
    }
    // endregion
    
    // region #### API Events ####
    override fun onMoreButtonClick(training: TrackerTraining) {
        showMoreButtonPopupWindow(training, mainBinding.container)
    }

    override fun onLikeButtonClick(training: TrackerTraining) {
        // A training whose personal data is null counts as not liked, so the click likes it.
        if (training.personal?.liked == true) {
            dislikeTraining(training)
        } else {
            likeTraining(training)
        }
    }

    override fun onCommentsButtonClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_trainingCommentsFragment, bundleOf("trackerTraining" to training))
    }

    override fun onShareButtonClick(training: TrackerTraining) {
        onShareTrainingButtonClick(training, mainBinding.container)
    }

    override fun shareTrackerTraining(training: TrackerTraining) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_shareTrainingFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrainingDetailButtonClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_detailTrainingFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrainingImageClick(training: TrackerTraining, index: Int) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_imagesGalleryFragment, bundleOf("trackerTraining" to training, "index" to index))
    }

    override fun onTrackImageClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_runningTrackFragment, bundleOf("trackerTraining" to training))
    }

    override fun onTrainingUserClick(user: Author?) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_main_profile, bundleOf("user" to user, "isChildFragment" to true))
    }

    override fun onLikesCountTextClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_likesFragment, bundleOf("trackerTraining" to training))
    }

    override fun onPlannedTrainingClick(training: TrackerTraining?) {
        // Each reference that is present starts its own navigation, the planned training first.
        training?.planned_training?.let {
            findNavController().navigate(R.id.action_myDayEventsFragment_to_plannedTrainingFragment,
                bundleOf("plannedTraining" to it))
        }

        training?.product_training?.let {
            findNavController().navigate(R.id.action_myDayEventsFragment_to_trainingProgramFragment,
                bundleOf("trainingProduct" to it))
        }
    }

    override fun onTrainingActivityClick(activity: EventActivity) {
        val bundle = Bundle()
        // A missing activityId is sent as 0.
        bundle.putInt("eventId", activity.activityId ?: 0)
        bundle.putSerializable("eventInfo", activity)
        findNavController().navigate(R.id.action_myDayEventsFragment_to_eventFragment, bundle)
    }

    override fun onTrackerTrainingUpdated(training: TrackerTraining) {
        adapter.updateTrackerTraining(training)
    }

    override fun editTraining(training: TrackerTraining) {
        val bundle = Bundle()
        bundle.putSerializable("trackerTraining", training)
        findNavController().navigate(R.id.action_myDayEventsFragment_to_addTrackerTrainingFragment, bundle)
    }

    override fun onTrackerTrainingDeleted(training: TrackerTraining) {
        // The empty view is updated right away because removing a tracker training may leave the
        // day empty.
        adapter.deleteTrackerTraining(training)
        if (adapter.eventItems.isEmpty()) {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_day_events)
            mainBinding.emptyView?.showEmpty()
        } else {
            mainBinding.emptyView?.showContent()
        }

        // For a training tied to a planned one, the week is reloaded and the planned training's
        // date, parsed with the server format, becomes the selected day.
        training.planned_training?.let {
            getWeekEvents()
            it.date?.let { date ->
                Formatter.serverDateFormat.parse(date)?.let { parsedDate ->
                    selectDateUpdateEvents(parsedDate)
                }
            }
        }
    }

    override fun onMoreButtonClick(post: CommunityPost) {
        showMoreButtonPopupWindow(post, mainBinding.container)
    }

    override fun onLikeButtonClick(post: CommunityPost) {
        if (post.personal?.liked == true) {
            dislikePost(post)
        } else {
            likePost(post)
        }
    }

    override fun onCommentsButtonClick(post: CommunityPost) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_postCommentsFragment, bundleOf("communityPost" to post, "scrollToComments" to true))
    }

    override fun onCommentsCountTextClick(post: CommunityPost) {
        onCommentsButtonClick(post)
    }

    override fun onPostImageClick(post: CommunityPost, index: Int) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_imagesGalleryFragment, bundleOf("communityPost" to post, "index" to index))
    }

    override fun onPostUserClick(user: Author?) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_main_profile, bundleOf("user" to user, "isChildFragment" to true))
    }

    override fun onPostTextClick(post: CommunityPost) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_postCommentsFragment, bundleOf("communityPost" to post))
    }

    override fun onLikesCountTextClick(post: CommunityPost) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_likesFragment, bundleOf("communityPost" to post))
    }

    override fun onCommentsCountTextClick(training: TrackerTraining) {
        onCommentsButtonClick(training)
    }

    override fun onLinkClick(link: Link?) {
        // Only the "webview" type opens inside the app, with cookies cleared; other links go to
        // ACTION_VIEW, and a null link or URL does nothing in that branch.
        if (link?.type == "webview") {
            findNavController().navigate(R.id.action_myDayEventsFragment_to_webViewFragment,
                bundleOf("url" to link?.url, "title" to "", "clearCookies" to true))
        } else {
            val url = link?.url ?: return
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun onTrainingTextClick(training: TrackerTraining) {
        findNavController().navigate(R.id.action_myDayEventsFragment_to_trainingCommentsFragment, bundleOf("trackerTraining" to training))
    }

    override fun onCommunityPostDeleted(post: CommunityPost) {
        adapter.deleteCommunityPost(post)
    }

    override fun onCommunityPostUpdated(post: CommunityPost) {
        adapter.updateCommunityPost(post)
    }

    override fun onCompletePlannedTrainingClick(training: PlannedTraining) {
        completePlannedTraining(training)
    }

    override fun onHideItemButtonClick(item: EventItem) {
        showHideEventItemDialog(item)
    }

    override fun onEventItemHidden(item: EventItem) {
        adapter.deleteEventItem(item)
    }

    override fun editTraining(training: PlannedTraining) {
        val bundle = Bundle()
        bundle.putSerializable("plannedTraining", training)
        findNavController().navigate(R.id.action_myDayEventsFragment_to_addPlannedTrainingFragment, bundle)
    }

    override fun onPlannedTrainingDelete(training: PlannedTraining) {
        adapter.deletePlannedTraining(training)
    }

    override fun onPlannedTrainingUpdate(training: PlannedTraining) {
        adapter.updatePlannedTraining(training)
    }

    override fun onMoreButtonClick(item: EventItem) {
        // Each member that is present gets its own popup. The planned training popup also receives
        // the action that leads to the completion screen.
        item.tracker_training?.let {
            showMoreButtonPopupWindow(it, mainBinding.container)
        }

        item.community_post?.let {
            showMoreButtonPopupWindow(it, mainBinding.container)
        }

        item.planned_training?.let {
            showMoreButtonPopupWindow(it, R.id.action_myDayEventsFragment_to_completePlannedTrainingFragment, mainBinding.container)
        }

        item.user_day_note?.let {
            // The note's text is overwritten with the item's summary before the popup is shown,
            // and the same is done for user events below.
            it.text = item.summary
            showMoreButtonPopupWindow(it, mainBinding.container)
        }

        item.user_event?.let {
            it.text = item.summary
            showMoreButtonPopupWindow(it, mainBinding.container)
        }
    }

    override fun onEventItemClick(item: EventItem){
        // Checks are independent, so an item with several of these fields set starts several
        // navigations.
        if (item.planned_training != null) {
            findNavController().navigate(R.id.action_myDayEventsFragment_to_plannedTrainingFragment, bundleOf("item" to item))
        }

        if (item.education_article != null) {
            // Article text already in the item is shown directly as HTML; otherwise the article is
            // requested by id through the activity and shown when the callback returns.
            if(!item.education_article?.text.isNullOrEmpty()) {
                findNavController().navigate(R.id.action_myDayEventsFragment_to_webViewFragment,
                    bundleOf("html" to item.education_article?.text))
            } else {
                mainTabActivity?.getEducationArticle(item.education_article?.article_id) { article ->
                    findNavController().navigate(R.id.action_myDayEventsFragment_to_webViewFragment,
                        bundleOf("html" to article.text))
                }
            }
        }

        item.notification?.let {
            it.link?.let { link ->
                mainTabActivity?.handleLink(link, R.id.action_myDayEventsFragment_to_webViewFragment, false)
            }
        }

        item.advertising?.let {
            it.link?.let { link ->
                mainTabActivity?.handleLink(link, R.id.action_myDayEventsFragment_to_webViewFragment, false)
            }
        }
    }

    override fun onUnknownEventItemClick(item: EventItem) {
        // Items of a type the adapter does not know send the user to this app's store listing. The
        // market URI is tried first, and the web page is opened if no app handles it.
        val appPackageName = context?.packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$appPackageName".toUri()))
        } catch (error: ActivityNotFoundException) {
            Log.d("MY_TAG", error.message ?: error.toString())
            startActivity(Intent(Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=$appPackageName".toUri()))
        }
    }
    // endregion

    override fun onUserDayNoteUpdated(note: UserDayNote) {
        adapter.updateUserDayNote(note)
    }

    override fun onUserDayNoteDeleted(note: UserDayNote) {
        // As with tracker trainings, the empty view is recomputed after removal.
        adapter.deleteUserDayNote(note)
        if (adapter.eventItems.isEmpty()) {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_day_events)
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onUserEventUpdated(event: UserEvent) {
        adapter.updateUserEvent(event)
    }

    override fun onUserEventDeleted(event: UserEvent) {
        adapter.deleteUserEvent(event)
        if (adapter.eventItems.isEmpty()) {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_day_events)
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onUserUpdate(user: AbstractUser) {

    }

    override fun editUserDayNote(note: UserDayNote) {
        val bundle = Bundle()
        bundle.putSerializable("note", note)
        findNavController().navigate(R.id.action_myDayEventsFragment_to_addUserDayNoteFragment, bundle)
    }

    override fun editUserEvent(event: UserEvent) {
        val bundle = Bundle()
        bundle.putSerializable("event", event)
        findNavController().navigate(R.id.action_myDayEventsFragment_to_addUserEventFragment, bundle)
    }

    override fun completePlannedTraining(plannedTraining: PlannedTraining) {

        progressDialog?.show()

        // A missing training_id is sent as -1. The progress dialog is dismissed on both the
        // success and the failure path.
        apiServiceV2?.getUnattachedTrainings(plannedTraining.training_id ?: -1, 1)?.enqueue(object : Callback<TrackerTrainingsResponse>{
            override fun onFailure(call: Call<TrackerTrainingsResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded) {
                    Toast.makeText(context, t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call<TrackerTrainingsResponse>, response: Response<TrackerTrainingsResponse>) {
                progressDialog?.dismiss()
                val unattachedTrainings = response.body()?.trainings
                // With no unattached trainings, the user goes to add a tracker training prefilled
                // with the planned training and its parsed date; otherwise they go to the screen
                // that links an existing training to it.
                if (unattachedTrainings.isNullOrEmpty()) {
                    val bundle = Bundle()
                    bundle.putSerializable("plannedTraining", plannedTraining)
                    plannedTraining.date?.let{
                        bundle.putSerializable("dayDate", Formatter.serverDateFormat.parse(it))
                    }
                    findNavController().navigate(R.id.action_myDayEventsFragment_to_addTrackerTrainingFragment, bundle)
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("title", plannedTraining.title)
                    bundle.putSerializable("plannedTraining", plannedTraining)
                    findNavController().navigate(R.id.action_myDayEventsFragment_to_linkPlannedTrainingFragment, bundle)
                }
            }
        })
    }

    /**
     * Other screens must post their results under these exact keys for the listeners in
     * onViewCreated to receive them.
     */
    companion object{
        const val EVENT_ADDED_RESULT_LISTENER = "eventAddedResultKey"
        const val EVENT_UPDATED_RESULT_LISTENER = "myDayEventUpdatedResultKey"
    }
}
