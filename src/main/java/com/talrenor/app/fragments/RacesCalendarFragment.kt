/*
 * Shows a filterable list of running races fetched from a server: the user sets a period, a
 * distance band and a location, and each confirmed change requests the events again. On view
 * creation it builds the fixed period and distance lists and wires number-picker dialogs for them.
 * It then loads location filter values through the view model, and that load chains into the first
 * event request. A location picked on another screen comes back as a fragment result. Responses
 * fill an item adapter and a footer adapter inside one ConcatAdapter, and tapping an event opens
 * its link with tracking parameters added.
 */
package com.talrenor.app.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.adapters.RacesEventsFooterAdapter
import com.talrenor.app.adapters.RacesEventsItemAdapter
import com.talrenor.app.analytics.RacesCalendarLogger
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.getPx
import com.talrenor.app.components.decoration.Gap
import com.talrenor.app.components.decoration.LinearDividerDrawer
import com.talrenor.app.components.decoration.RoundDecor
import com.talrenor.app.components.decoration.RoundPolitic
import com.talrenor.app.databinding.FragmentRacesCalendarBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.network.RacesAPI
import com.talrenor.app.network.RacesFilterValuesResponse
import com.talrenor.app.objects.RaceEvent
import com.talrenor.app.objects.RacesFilterValue
import com.talrenor.app.viewmodels.RaceCalendarViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.surfstudio.android.recycler.decorator.Decorator

/**
 * Acts as the footer's show-more listener and the item click listener, so both adapters call back
 * into this fragment.
 */
class RacesCalendarFragment : SimpleRunFragment(), RacesEventsFooterAdapter.OnShowMoreButtonClickListener,
    RacesEventsItemAdapter.OnRaceEventItemClickListener {
    private lateinit var mainBinding: FragmentRacesCalendarBinding

    private var racesFilterValues: RacesFilterValuesResponse? = null
    /**
     * Receives this fragment as its click listener; setExpanded decides how many of its events are
     * shown.
     */
    var adapter = RacesEventsItemAdapter(this)
    var footerAdapter = RacesEventsFooterAdapter(this)
    /**
     * Starts empty: the item adapter is added in onViewCreated, and the footer is added or removed
     * after each response depending on whether it has events.
     */
    val concatAdapter = ConcatAdapter()

    /**
     * Filled once by makePeriods; because the field lives on the fragment, it survives view
     * recreation and onViewCreated skips rebuilding it.
     */
    var periods: List<RacePeriod> = emptyList()
    /**
     * Lateinit, so getRaceEvents and the dialogs must not run before makePeriods has set it.
     */
    lateinit var selectedPeriod: RacePeriod

    var distances: List<RaceDistance> = emptyList()
    lateinit var selectedDistance: RaceDistance

    var locations: List<RacesFilterValue> = emptyList()
    /**
     * Null until filter values or a location result arrive; while null, getRaceEvents sends a null
     * location id.
     */
    private var selectedLocation: RacesFilterValue? = null

    /**
     * Kept so the next getRaceEvents can cancel a request still in flight and only the latest
     * filters fill the list.
     */
    private var racesEventsRequest: Call<ArrayList<RaceEvent>>? = null

    /**
     * Scoped to the navigation graph with id racesCalendarFragment, so the same instance lives as
     * long as that back stack entry.
     */
    private val raceCalendarViewModel: RaceCalendarViewModel by navGraphViewModels(R.id.racesCalendarFragment)
    private val roundDecor by lazy {
        RoundDecor(getPx(6), RoundPolitic.Group())
    }
    /**
     * Lazy so that requireContext() runs only when the decorator is first built in onViewCreated,
     * after the fragment is attached.
     */
    private val dividerDrawer2Dp by lazy {
        LinearDividerDrawer(
            Gap(
                ContextCompat.getColor(requireContext(), R.color.devider_color),
                getPx(1),
                getPx(8),
                getPx(8),
                1
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mainBinding is lateinit, so nothing that touches the views may run before this inflate.
        mainBinding = FragmentRacesCalendarBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is the refresh listener; onRefresh reloads the filter values.
        mainBinding.refreshLayout?.setOnRefreshListener(this)
        if (periods.isEmpty()) makePeriods()
        if (distances.isEmpty()) makeDistances()

        val npBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        npBinding.npValues.minValue = 0
        // Picker indices map one-to-one to list positions: six distances give the range 0..5.
        npBinding.npValues.maxValue = distances.size - 1
        npBinding.npValues.displayedValues = distances.map { it.title }.toTypedArray()
        // The choice is stored as soon as the wheel moves, before OK is pressed; OK only copies
        // the title into the field and refetches.
        npBinding.npValues.setOnValueChangedListener { _, _, newVal ->
            selectedDistance = distances[newVal]
        }
        mainBinding.etDistance.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_distance))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etDistance.setText(selectedDistance.title)
                    getRaceEvents()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

            // indexOf relies on equals; if the current value is not found (-1), the wheel starts
            // at the first entry.
            val index = distances.indexOf(selectedDistance)
            npBinding.npValues.value = index
            if (index == -1) {
                npBinding.npValues.value = 0
            }

            val parent: ViewGroup? = npBinding.root.parent as? ViewGroup

            parent?.removeView(npBinding.root)
            builder.setView(npBinding.root).show()
        }

        // Same reusable picker pattern as the distance picker, applied to the period list.
        val npBinding2 = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        npBinding2.npValues.minValue = 0
        npBinding2.npValues.maxValue = periods.size - 1
        npBinding2.npValues.displayedValues = periods.map { it.title }.toTypedArray()
        npBinding2.npValues.setOnValueChangedListener { _, _, newVal ->
            selectedPeriod = periods[newVal]
        }

        mainBinding.etPeriod.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_period))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etPeriod.setText(selectedPeriod.title)
                    getRaceEvents()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

            val index = periods.indexOf(selectedPeriod)
            npBinding2.npValues.value = index
            if (index == -1) {
                npBinding2.npValues.value = 0
            }

            val parent: ViewGroup? = npBinding2.root.parent as? ViewGroup

            parent?.removeView(npBinding2.root)
            builder.setView(npBinding2.root).show()
        }

        // The location is picked on a separate destination, and the choice comes back through the
        // result listener below.
        mainBinding.etLocation.setOnClickListener {
            findNavController().navigate(R.id.action_racesCalendarFragment_to_locationsFragment)
        }

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvRaceEventsList.layoutManager = layoutManager

        // Both the rounded underlay and the divider overlay are registered for view type 0.
        val decorator = Decorator.Builder()
            .underlay(0 to roundDecor)
            .overlay(0 to dividerDrawer2Dp).build()

        mainBinding.rvRaceEventsList.addItemDecoration(decorator)

        concatAdapter.addAdapter(adapter)
        mainBinding.rvRaceEventsList.adapter = concatAdapter

        // Lifts the empty-state text by the month header height; this is applied only when its
        // params are LinearLayout.LayoutParams.
        val emptyTextView = mainBinding.emptyView.findViewById<TextView>(R.id.empty_text)
        val lp = emptyTextView?.layoutParams as? LinearLayout.LayoutParams
        lp?.bottomMargin = resources.getDimensionPixelSize(R.dimen.event_calendar_month_height)
        emptyTextView?.layoutParams = lp
        emptyTextView?.requestLayout()

        // The locations screen must set a result under this key with a RacesFilterValue in the
        // "location" entry; any other value is ignored.
        setFragmentResultListener(LOCATION_SELECTED_RESULT_LISTENER) { _, bundle ->
            bundle.getSerializable("location")?.let { resultLocation ->
                if (resultLocation is RacesFilterValue) {
                    activity?.runOnUiThread {
                        selectedLocation = resultLocation
                        mainBinding.etLocation.setText(resultLocation.Name)
                        mainBinding.refreshLayout.isRefreshing = true
                        getRaceEvents()
                    }
                }
            }
        }

        // The first load shows the spinner, then fetches filter values, which in turn request the
        // events.
        mainBinding.refreshLayout.isRefreshing = true
        getRaceFilterValues()
    }

    /**
     * A null or empty list returns early, so the previous locations and selection are kept.
     */
    private fun setRacesFilterValues(racesFilterValues: RacesFilterValuesResponse?) {
        this.racesFilterValues = racesFilterValues
        val values = racesFilterValues?.c
        if (values.isNullOrEmpty()) return
        locations = values

        // A location already chosen, for example through the fragment result, wins over the
        // default first entry from the server.
        selectedLocation = selectedLocation ?: locations.first()

        mainBinding.etLocation.setText(selectedLocation?.Name)
    }

    private fun getRaceFilterValues() {
        // Observed with the view lifecycle, so updates stop when the view is destroyed; the safe
        // call skips observing when the view model returns null.
        raceCalendarViewModel.getRaceFilterValues(context)?.observe(viewLifecycleOwner) { resultPair ->
            mainBinding.refreshLayout.isRefreshing = false
            // The pair's first holds the response and its second holds the error; both branches
            // request events, so the list still loads when the filter values fail.
            resultPair.first?.let { response ->
                setRacesFilterValues(response)
                getRaceEvents()
            }
            resultPair.second?.let {
                Log.d("MY_TAG", it.message ?: it.toString())
                getRaceEvents()
            }
        }
    }

    private fun getRaceEvents() {
        // Cancelling before creating the new call keeps a slower, older response from overwriting
        // results for newer filters.
        racesEventsRequest?.cancel()

        val zone = ZoneId.systemDefault()

        // Each local period bound becomes an instant using the system zone's offset at that local
        // time; in a UTC+3 zone, midnight of the start day becomes 21:00 UTC of the previous day
        // before server formatting.
        racesEventsRequest = RacesAPI.Factory
            .create()
            .getRacesEvents(
                "ru",
                selectedDistance.min,
                selectedDistance.max,
                Formatter.dateTimeSecServerFormat.format(
                    Date.from(
                        selectedPeriod.dateFrom.toInstant(zone.rules.getOffset(selectedPeriod.dateFrom))
                    )
                ),
                Formatter.dateTimeSecServerFormat.format(
                    Date.from(
                        selectedPeriod.dateTo.toInstant(zone.rules.getOffset(selectedPeriod.dateTo))
                    )
                ),
                selectedLocation?.Id,
                "run"
            )

        racesEventsRequest?.enqueue(object : Callback<ArrayList<RaceEvent>> {
            override fun onResponse(call: Call<ArrayList<RaceEvent>>, response: Response<ArrayList<RaceEvent>>) {
                mainBinding.refreshLayout.isRefreshing = false

                // Reverses the body list in place, so the events are listed in the opposite order
                // from the server response.
                response.body()?.reverse()

                val raceEvents = response.body() ?: arrayListOf()

                // Если событий в расширенном режиме <= их свёрнутому кол-ву,
                // то скрываем кнопку отображения всех событий (не показываем footer)
                val isExpanded = raceEvents.size <= adapter.collapsedEventsCount
                // Example: with 5 events and a collapsed count of 3, isExpanded is false, so both
                // adapters start collapsed and the footer stays available to expand.
                adapter.setExpanded(isExpanded)
                footerAdapter.setExpanded(isExpanded)

                adapter.setRaceEvents(raceEvents)

                // set empty text logic
                if (raceEvents.isEmpty()) {
                    // With no events, the footer is removed so that only the empty state shows.
                    concatAdapter.removeAdapter(footerAdapter)
                    setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_race_events)
                    mainBinding.emptyView.showEmpty()
                } else {
                    concatAdapter.addAdapter(footerAdapter)
                    mainBinding.emptyView.showContent()
                }
            }

            // A failure shows the same empty state as an empty response.
            override fun onFailure(call: Call<ArrayList<RaceEvent>>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                mainBinding.refreshLayout.isRefreshing = false
                concatAdapter.removeAdapter(footerAdapter)
                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_race_events)
                mainBinding.emptyView.showEmpty()
            }
        })
    }

    /**
     * Builds five fixed periods relative to today's date and the current clock, and selects the
     * first.
     */
    private fun makePeriods() {
        val now = LocalDate.now()

        // The "Ближайшие" range runs from today's midnight to the current time two weeks later.
        val week2 = now.atStartOfDay()
        val month2 = now.plusWeeks(2).atTime(LocalTime.now())

        val nowDate = now.atStartOfDay()
        // Ends at 23:59:59 so the whole last day of the month is included.
        val mthDate: LocalDateTime = now.with(TemporalAdjusters.lastDayOfMonth()).atTime(23, 59, 59)

        // plusMonths(1) runs before the day adjustment, so in December this rolls into January of
        // the next year.
        val nextMonthDate: LocalDateTime = now.plusMonths(1).with(TemporalAdjusters.firstDayOfMonth()).atStartOfDay()
        val nextMonthDateTo: LocalDateTime = now.plusMonths(1).with(TemporalAdjusters.lastDayOfMonth()).atTime(23, 59, 59)

        val yearDate: LocalDateTime = now.with(TemporalAdjusters.lastDayOfYear()).atTime(23, 59, 59)

        val nextYearDate: LocalDateTime = now.plusYears(1).with(TemporalAdjusters.firstDayOfYear()).atStartOfDay()
        val nextYearDateTo: LocalDateTime = now.plusYears(1).with(TemporalAdjusters.lastDayOfYear()).atTime(23, 59, 59)

        periods = arrayOf(
            RacePeriod("Ближайшие", week2, month2),
            RacePeriod("В этом месяце", nowDate, mthDate),
            RacePeriod("В след. месяце", nextMonthDate, nextMonthDateTo),
            RacePeriod("В этом году", nowDate, yearDate),
            RacePeriod("В след. году", nextYearDate, nextYearDateTo),
        ).toList()

        // The first period is the default, and the field text is set to match.
        selectedPeriod = periods[0]
        mainBinding.etPeriod.setText(selectedPeriod.title)
    }

    /**
     * Neighbouring bands overlap by 0.1 km, so a race of exactly 10 km lies inside both 4.9–10.1
     * and 9.9–20.1; null bounds are passed to the request as they are.
     */
    private fun makeDistances() {
        distances = arrayOf(
            RaceDistance("Все дистанции", null, null),
            RaceDistance("До 5 км", 0.0, 5.0),
            RaceDistance("5 - 10 км", 4.9, 10.1),
            RaceDistance("10 - 20 км", 9.9, 20.1),
            RaceDistance("20 - 40 км", 19.9, 40.1),
            RaceDistance("От 40 км", 40.0, null),
        ).toList()
        selectedDistance = distances[0]
        mainBinding.etDistance.setText(selectedDistance.title)
    }

    /**
     * Builds a picker over the current locations and replaces the etLocation click listener with a
     * dialog; locations must already be filled, because the picker range is locations.size - 1.
     */
    private fun createSelectLocationDialog() {
        val inflater = layoutInflater;
        val npBinding = OneValuesPickerBinding.inflate(inflater, null, false)
        npBinding.npValues.minValue = 0
        npBinding.npValues.maxValue = locations.size - 1
        npBinding.npValues.displayedValues = locations.map { it.Name }.toTypedArray()
        npBinding.npValues.setOnValueChangedListener { _, _, newVal ->
            selectedLocation = locations[newVal]
        }
        mainBinding.etLocation.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
                .setTitle(getString(R.string.select_city))
                .setPositiveButton("OK") { dialog, _ ->
                    mainBinding.etLocation.setText(selectedLocation?.Name)
                    getRaceEvents()
                    dialog.dismiss()
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }

            // Uses ==, which is equals, to find the current location; when it is not found, the
            // wheel starts at the first entry.
            val index = locations.indexOfFirst { it == selectedLocation }
            npBinding.npValues.value = index
            if (index == -1) {
                npBinding.npValues.value = 0
            }

            val parent: ViewGroup? = npBinding.root.parent as? ViewGroup

            parent?.removeView(npBinding.root)
            builder.setView(npBinding.root).show()
        }
    }

    /**
     * Pull-to-refresh reloads the filter values, which then request the events again.
     */
    override fun onRefresh() {
        super.onRefresh()
        getRaceFilterValues()
    }

    /**
     * Both adapters switch to expanded mode and redraw in full, so all events show.
     */
    override fun onShowMoreButtonClick() {
        adapter.setExpanded(true)
        adapter.notifyDataSetChanged()
        footerAdapter.setExpanded(true)
        footerAdapter.notifyDataSetChanged()
    }

    /**
     * Nothing happens when the event has no link.
     */
    override fun onRaceEventItemClick(raceEvents: RaceEvent) {
        raceEvents.EventLink?.let {
            // Adds five utm query parameters to the event link before opening it with ACTION_VIEW.
            val eventUri: Uri = Uri.parse(it).buildUpon()
                .appendQueryParameter("utm_source", "simplerun")
                .appendQueryParameter("utm_medium", "referral")
                .appendQueryParameter("utm_campaign", "races_calendar")
                .appendQueryParameter("utm_content", "android")
                .appendQueryParameter("utm_term", "following_event")
                .build()
            val intent = Intent(Intent.ACTION_VIEW, eventUri)

            startActivity(intent)

            // Logs the opened link after the view intent has started.
            RacesCalendarLogger.getInstance(requireContext()).logEventDistanceChanged(it)
        }
    }

    companion object {
        /**
         * Key shared with the locations screen; the result bundle must hold its value under
         * "location".
         */
        const val LOCATION_SELECTED_RESULT_LISTENER = "locationSelectedResultKey"
    }
}
