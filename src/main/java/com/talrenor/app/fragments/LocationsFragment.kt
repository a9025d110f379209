/*
 * Shows a searchable, pull-to-refresh list of race locations and sends the tapped one back to the
 * previous screen. Locations come from a view model shared across the races calendar navigation
 * graph. The adapter keeps the full list in locations and an optional narrowed list in
 * filteredLocations. Search text either narrows that list through a DiffUtil pass or restores the
 * full list. A click posts the choice as a fragment result and then pops the back stack.
 */
package com.talrenor.app.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.LocationItemAdapter
import com.talrenor.app.databinding.FragmentLocationsBinding
import com.talrenor.app.objects.RacesFilterValue
import com.talrenor.app.viewmodels.RaceCalendarViewModel

class LocationsFragment : SimpleRunFragment(), LocationItemAdapter.OnLocationClickListener, SearchView.OnQueryTextListener {

    private lateinit var mainBinding: FragmentLocationsBinding
    /**
     * Scoped to the racesCalendarFragment navigation graph, so the same instance is shared with
     * the graph's other destinations and outlives this fragment.
     */
    private val raceCalendarViewModel: RaceCalendarViewModel by navGraphViewModels(R.id.racesCalendarFragment)

    /**
     * Replaced on every filter or reset; being lateinit, reading it before the first search
     * throws.
     */
    lateinit var locationsDiffUtilsCallback: LocationsDiffUtilsCallback
    private var adapter: LocationItemAdapter? = null

    private var selectedLocation: RacesFilterValue? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentLocationsBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passes the list and refresh layout to the inherited properties.
        recyclerView = mainBinding.rvLocationsList
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvLocationsList.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(requireContext(), linearLayoutManager.orientation)
        mainBinding.rvLocationsList.addItemDecoration(dividerItemDecoration)

        adapter = LocationItemAdapter(this)
        mainBinding.rvLocationsList.adapter = adapter

        mainBinding.searchView.setOnQueryTextListener(this)

        // Shows the spinner until the observer below receives a result.
        mainBinding.srlRefresh.isRefreshing = true
        getRaceFilterValues()
    }

    private fun getRaceFilterValues() {
        // If the view model returns null, nothing is observed and the spinner stays on.
        raceCalendarViewModel.getRaceFilterValues(context)?.observe(viewLifecycleOwner) { pair ->
            mainBinding.srlRefresh.isRefreshing = false
            // A null first element keeps the previous list, so the empty check below then tests
            // the old items.
            if (pair.first != null) {
                adapter?.locations = pair.first?.c ?: arrayListOf()
            }
            if (adapter?.locations?.isEmpty() == true) {
                setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_cities)
                mainBinding.emptyView.showEmpty()
            } else {
                mainBinding.emptyView.showContent()
            }
        }
    }

    override fun onLocationClick(location: RacesFilterValue?) {
        val bundle = Bundle()
        // The location may be null; the result key must match the one the listener uses.
        bundle.putSerializable("location", location)
        setFragmentResult("locationSelectedResultKey", bundle)

        findNavController().popBackStack()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        filterLocations(query)
        return true
    }

    override fun onQueryTextChange(query: String?): Boolean {
        // Clearing the box also sets selectedLocation to null and restores the full list.
        if (query.isNullOrBlank()) {
            selectedLocation = null
            resetFilterLocations()
        } else {
            filterLocations(query)
        }
        return true
    }

    // Case-insensitive match on the location name; an empty query keeps every location
    private fun filterLocations(query: String?) {
        val query = query ?: ""
        // Starts as the full list, so an empty query shows everything.
        var filteredLocations = adapter?.locations ?: arrayListOf()
        if (query.isNotEmpty()) {
            filteredLocations = adapter?.locations?.filterTo(ArrayList()) { value -> value.Name?.contains(query, true) == true } as ArrayList<RacesFilterValue>
        }

        // The old side is whatever is currently shown: the filtered list if there is one, else the
        // full list. For example, with full [Berlin, Bern, Oslo] and query "ber", the new list is
        // [Berlin, Bern] and the diff removes Oslo.
        locationsDiffUtilsCallback = LocationsDiffUtilsCallback(adapter?.filteredLocations ?: adapter?.locations ?: arrayListOf(), filteredLocations)
        val diffResult = DiffUtil.calculateDiff(locationsDiffUtilsCallback, true)
        // Set before dispatching, so the adapter already holds the new list when it gets the
        // change notifications.
        adapter?.filteredLocations = filteredLocations
        adapter?.let { diffResult.dispatchUpdatesTo(it) }

        if (filteredLocations.isEmpty()) {
            mainBinding.emptyView.builder()?.setEmptyText(R.string.nothing_found)
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    private fun resetFilterLocations() {
        // Diffs from the currently shown list back to the full list before clearing
        // filteredLocations.
        locationsDiffUtilsCallback = LocationsDiffUtilsCallback(adapter?.filteredLocations ?: adapter?.locations ?: arrayListOf(), adapter?.locations ?: arrayListOf())
        val diffResult = DiffUtil.calculateDiff(locationsDiffUtilsCallback, true)
        adapter?.filteredLocations = null
        adapter?.let { diffResult.dispatchUpdatesTo(it) }
        mainBinding.emptyView.showContent()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Cleared first so the reload does not return the cached values.
        raceCalendarViewModel.clearData()
        getRaceFilterValues()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the search view's window token to close the keyboard it may have opened.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(mainBinding.searchView.windowToken, 0)
    }
}
