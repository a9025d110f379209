/*
 * Shows a scrollable month calendar in which each day cell carries coloured bars for that day's
 * event markers, and hands a tapped date back to the previous screen. With a stored user token,
 * onViewCreated installs the day binder and the month scroll listener, sets the month range, then
 * scrolls to the requested day. Each time the month listener fires it sets viewedMonth, retitles
 * the toolbar and requests that month's events. The response is merged into eventDaysMonth and the
 * month is redrawn, so the binder can look days up by their server date string. Without a token,
 * only a view leading to login is shown.
 */
package com.talrenor.app.fragments.v3

import android.content.Context
import android.graphics.Color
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
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.firstDayOfWeekFromLocale
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.talrenor.app.R
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentCalendarMonthBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.EventsDaysResponse
import com.talrenor.app.objects.events.EventDay
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CalendarMonthFragment : SimpleRunFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mainBinding is lateinit, so this must run before onViewCreated or any callback reads it.
        mainBinding = FragmentCalendarMonthBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, the provider is active only while this view is
        // resumed. Only home navigates up, yet every item is reported as handled.
        activity?.let { activity ->
            activity.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            findNavController().navigateUp()
                        }
                    }

                    return true
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        }

        // The optional "dayDate" argument picks the day to scroll to; anything missing or not a
        // LocalDate falls back to today.
        dayDate = arguments?.getSerializable("dayDate") as? LocalDate ?: LocalDate.now()

        if (!Settings.userToken.isNullOrEmpty()) {
            mainBinding.vUnauthorizedView.visibility = View.GONE

            mainBinding.monthCalendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
                override fun create(view: View) = DayViewContainer(view)
                override fun bind(container: DayViewContainer, data: CalendarDay) {
                    container.textView.text = data.date.dayOfMonth.toString()

                    // Both branches set the text style and both backgrounds, because a container
                    // rebound for another day would otherwise keep today's highlight.
                    if (data.date.isEqual(LocalDate.now())) {
                        // The resource-only setTextAppearance exists from API 23; older devices
                        // need the overload that takes a Context.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            container.textView.setTextAppearance(R.style.TextAppearance_CalendarSelectedMonthDay)
                        } else {
                            container.textView.setTextAppearance(context, R.style.TextAppearance_CalendarSelectedMonthDay)
                        }
                        container.viewContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_color))
                        container.cvDayCircle.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_color))
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            container.textView.setTextAppearance(R.style.TextAppearance_CalendarMonthDay)
                        } else {
                            container.textView.setTextAppearance(context, R.style.TextAppearance_CalendarMonthDay)
                        }
                        container.viewContainer.setBackgroundColor(Color.WHITE)
                        container.cvDayCircle.setCardBackgroundColor(Color.WHITE)
                    }

                    // The listener is set on every bind so it captures this bind's day, not the
                    // day a reused container showed before.
                    container.viewContainer.setOnClickListener { onDayClick(data) }

                    // Markers are appended, so clearing first keeps a rebind after
                    // notifyMonthChanged from doubling the bars.
                    container.llMarkersLayout.removeAllViews()
                    fillDayWithMarkers(data.date, container)
                }
            }

            mainBinding.monthCalendarView.monthScrollListener = { month ->
                viewedMonth = month.yearMonth

                val startDate = month.yearMonth.atStartOfMonth().atStartOfDay()
                val titleDate = Date.from(startDate.toInstant(zone.rules.getOffset(startDate)))
                mainTabActivity?.supportActionBar?.title =
                    Formatter.monthDateFormat.format(titleDate).replaceFirstChar { it.uppercase() } +
                        ' ' +
                        month.yearMonth.year

                getMonthEvents()
            }

            // Two years back to one year ahead, both ends inclusive, gives 37 months of scrollable
            // range around the current month.
            val currentMonth = YearMonth.now()
            val yearsAhead = 1L
            val yearsBehind = 2L
            val startMonth = currentMonth.minusYears(yearsBehind)
            val endMonth = currentMonth.plusYears(yearsAhead)
            // The same locale-ordered list supplies the first day for setup and the narrow labels
            // for the header cells, so the columns and labels line up.
            val daysOfWeek = daysOfWeek(firstDayOfWeekFromLocale()) // Available from the library

            mainBinding.monthCalendarView.setup(startMonth, endMonth, daysOfWeek.first())
            // MonthDate targets the cell inside its own month rather than an overflow cell of a
            // neighbouring month.
            mainBinding.monthCalendarView.scrollToDate(dayDate, DayPosition.MonthDate)

            (mainBinding.titlesContainer.root as? ViewGroup)?.let { header ->
                header.children.map { it as TextView }.forEachIndexed { index, textView ->
                    textView.text = daysOfWeek.elementAt(index).getDisplayName(TextStyle.NARROW, Locale.getDefault())
                }
            }
        } else {
            mainBinding.vUnauthorizedView.visibility = View.VISIBLE
            // The login action id is handed to the view, which performs the navigation itself.
            mainBinding.vUnauthorizedView.setOnClickListeners(findNavController(), R.id.action_calendarMonthFragment_to_login_main)
        }
    }

    /**
     * The first instant of viewedMonth in the system zone is formatted with serverDateMonthFormat
     * as the month parameter. If apiServiceV2 is null, no request is made and nothing is redrawn.
     */
    private fun getMonthEvents() {
        val startDate = viewedMonth.atStartOfMonth().atStartOfDay()
        val month = Date.from(startDate.toInstant(zone.rules.getOffset(startDate)))

        apiServiceV2?.getEvents(Formatter.serverDateMonthFormat.format(month))?.enqueue(object :
            Callback<EventsDaysResponse> {
            override fun onFailure(call: Call<EventsDaysResponse>, t: Throwable) {
                // A failure is only logged, and markers already loaded stay on screen.
                Log.d("MY_TAG", t.message ?: t.toString())
            }

            override fun onResponse(call: Call<EventsDaysResponse>, response: Response<EventsDaysResponse>) {
                // A null body or null days list skips the merge and the redraw. Example: the list
                // holds day A and the response has A and B, so A gets B's fetch's items for A and
                // B is appended.
                response.body()?.let { result ->
                    result.days?.let { events ->
                        events.forEach { day ->
                            val sameDay = eventDaysMonth.firstOrNull { sameDay -> sameDay.date == day.date }
                            if (sameDay == null) {
                                eventDaysMonth.add(day)
                            }

                            sameDay?.items = day.items
                        }

                        // Redrawing the month reruns bind for its days, which is how the new
                        // markers reach the cells.
                        mainBinding.monthCalendarView.notifyMonthChanged(viewedMonth)
                    }
                }
            }
        })
    }

    /**
     * The day becomes a java.util.Date at local midnight and is returned under "date" with the
     * result key "eventAddedResultKey" before this screen is popped.
     */
    private fun onDayClick(day: CalendarDay) {
        val startDate = day.date.atStartOfDay()
        val date = Date.from(startDate.toInstant(zone.rules.getOffset(startDate)))

        val fragmentResult = Bundle()
        fragmentResult.putSerializable("date", date)
        setFragmentResult("eventAddedResultKey", fragmentResult)

        findNavController().popBackStack()
    }

    private fun fillDayWithMarkers(date: LocalDate, container: DayViewContainer) {
        // The local-midnight Date is formatted with serverDateFormat because EventDay.date is
        // compared as a string.
        val convertDate = Date.from(date.atStartOfDay().toInstant(zone.rules.getOffset(date.atStartOfDay())))

        eventDaysMonth.firstOrNull { it.date == Formatter.serverDateFormat.format(convertDate) }?.let { day ->
            val trainingMarkersCount = day.markers?.filter { marker -> (marker.type == "training") }?.sumOf { it.quantity } ?: 0
            val otherMarkersCount = day.markers?.filter { marker -> (marker.type == "other") }?.sumOf { it.quantity } ?: 0
            val otherCalendarMarkersCount = day.markers?.filter { marker -> (marker.type != "training" && marker.type != "other") }?.sumOf { it.quantity } ?: 0

            // With a count of 0, the range 1..0 is empty and no view is added.
            for (i in 1..trainingMarkersCount) {
                container.llMarkersLayout.addView(getTrainingMarkerView(container.viewContainer.context))
            }

            // Every non-training marker is drawn with the same style
            for (i in 1..otherMarkersCount + otherCalendarMarkersCount) {
                container.llMarkersLayout.addView(getOtherMarkerView(container.viewContainer.context))
            }
        }
    }

    /**
     * Each bar fills the width, takes its height and bottom gap from dimension resources, and gets
     * the chart line colour.
     */
    private fun getTrainingMarkerView(context: Context): View {
        return View(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                this@CalendarMonthFragment.resources.getDimensionPixelOffset(R.dimen.event_marker_height)
            ).apply {
                bottomMargin = this@CalendarMonthFragment.resources.getDimensionPixelOffset(R.dimen.event_marker_margin)
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.chart_line_color))
        }
    }

    /**
     * Built the same way as a training bar, but coloured with border_color to tell the groups
     * apart.
     */
    private fun getOtherMarkerView(context: Context): View {
        return View(context).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                this@CalendarMonthFragment.resources.getDimensionPixelOffset(R.dimen.event_marker_height)
            ).apply {
                bottomMargin = this@CalendarMonthFragment.resources.getDimensionPixelOffset(R.dimen.event_marker_margin)
            }
            setBackgroundColor(ContextCompat.getColor(context, R.color.border_color))
        }
    }

    /**
     * Looks up the cell's views once per container. The !! makes inflation fail fast if the day
     * layout lacks any of these ids.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        val textView = view.findViewById<TextView>(R.id.calendarDayText)!!
        val cvDayCircle = view.findViewById<MaterialCardView>(R.id.cvDayCircle)!!
        val llMarkersLayout = view.findViewById<LinearLayoutCompat>(R.id.llMarkersLayout)!!
        /**
         * The whole cell, used for the plain-day background, the click target and the Context for
         * marker views.
         */
        val viewContainer = view
    }

    inner class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView = view.findViewById<TextView>(R.id.tvHeaderText)
    }

    /**
     * Read once when the fragment is created. Every LocalDate-to-Date conversion here uses this
     * zone's offset at the start of that day.
     */
    private val zone = ZoneId.systemDefault()

    private lateinit var mainBinding: FragmentCalendarMonthBinding

    /**
     * Only grows as months are fetched, so days from earlier viewed months stay available to bind.
     */
    private var eventDaysMonth = arrayListOf<EventDay>()
    /**
     * Written by the month scroll listener and read by getMonthEvents and its response handler.
     */
    private var viewedMonth = YearMonth.now()
    private var dayDate: LocalDate = LocalDate.now()
}
