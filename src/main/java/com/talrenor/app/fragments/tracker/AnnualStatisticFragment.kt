/*
 * Shows a user's yearly training statistics in a swipe-to-refresh list and lets the user filter
 * them by year, by training-type groups and by a single training type. Selections and loaded data
 * live in a view model scoped to the navigation graph, so they outlast a recreated view.
 * onViewCreated builds the year list, adds the year menu, sets up the adapter, observes the screen
 * state and starts the first request. The first Content state checks group 0, which rebuilds the
 * training-type list and requests data again. The year dialog, the training-type dialog and
 * refresh each change the selection and then call getAnnualStatistics.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.AnnualStatisticAdapter
import com.talrenor.app.common.VerticalSpaceItemDecoration
import com.talrenor.app.components.TrackerStatisticsView
import com.talrenor.app.databinding.FragmentAnnualStatisticBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.tracker.AnnualStatisticScreenState
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.viewmodels.v3.AnnualStatisticViewModel
import java.time.LocalDate

class AnnualStatisticFragment : SimpleRunFragment(), TrackerStatisticsView.OnTrackerStatisticsClickListener {

    private lateinit var mainBinding: FragmentAnnualStatisticBinding

    /**
     * Scoped to the annualStatisticFragment graph entry, so checked groups, year and type stay as
     * they are while that entry is on the back stack.
     */
    private val viewModel: AnnualStatisticViewModel by navGraphViewModels(R.id.annualStatisticFragment)

    private lateinit var statisticsAdapter: AnnualStatisticAdapter

    private var yearsMenuView: View? = null

    private fun getSelectedTrackerTrainingType(): TrackerTrainingType? = viewModel.selectedTrainingType

    /**
     * Builds the "all types" entry with id -1; getAnnualStatistics takes id -1 to mean filter by
     * the checked group codes instead of by one type code.
     */
    private fun getAllTypesOfTraining(): TrackerTrainingType {
        val at = TrackerTrainingType()
        at.id = -1
        at.name = getString(R.string.all_types_of_training)
        return at
    }

    /**
     * Holds the training type picked in the dialog until OK copies it into the view model; refresh
     * resets it to null.
     */
    private var selectedTrainingType: TrackerTrainingType? = null

    /**
     * Rebuilt on every onViewCreated, and the year picker's positions index into it.
     */
    private var years: ArrayList<Int> = arrayListOf()

    companion object {
        const val USER_ID = "user_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The user id comes from the arguments; if USER_ID is absent, getInt yields 0.
            userId = it.getInt(USER_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentAnnualStatisticBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nowD = LocalDate.now()
        // Ostatnie 5 lat
        years.clear()
        // The range is inclusive, so in 2024 this gives five years, 2020 to 2024, in ascending
        // order.
        for (year in nowD.year - 4..nowD.year) {
            years.add(year)
        }
        // Zero means no year has been chosen yet, so the current year (the last entry) becomes the
        // default; a year picked earlier is kept.
        if (viewModel.selectedYear == 0) {
            viewModel.selectedYear = years.last()
        }

        activity?.invalidateOptionsMenu()

        // Tied to viewLifecycleOwner at RESUMED, so the menu is only present while the view is
        // resumed.
        activity?.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.done_menu, menu)
                }

                override fun onPrepareMenu(menu: Menu) {
                    // The first menu item shows the selected year as its title;
                    // invalidateOptionsMenu after the year dialog's OK re-runs this to update it.
                    menu.getItem(0).title = viewModel.selectedYear.toString()

                    yearsMenuView = view.findViewById(R.id.done)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    when (menuItem.itemId) {
                        android.R.id.home -> {
                            findNavController().navigateUp()
                        }
                        R.id.done -> {
                            showSelectYearDialog()
                        }
                    }

                    // Returns true for every item, including ones not handled above.
                    return true
                }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED
        )

        // The base class's refresh layout is set here, and pulling it calls this fragment's
        // onRefresh.
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainTabActivity?.supportActionBar?.title = getString(R.string.monthly_statistic)

        setRecyclerView()

        subscribeToViewModel()

        getAnnualStatistics()
    }

    private fun subscribeToViewModel() {
        viewModel.statisticScreenState.observe(viewLifecycleOwner) {
            manageScreenContent(it)
        }
    }

    private fun manageScreenContent(state: AnnualStatisticScreenState) {
        when (state) {
            AnnualStatisticScreenState.Error -> {}
            // Hides the error view and shows the spinner; the spinner is turned off again only by
            // the Content branch.
            AnnualStatisticScreenState.Loading -> {
                mainBinding.iDataLoadingError.root.isVisible = false
                mainBinding.srlRefresh.isRefreshing = true
                mainBinding.rvAnnualStatistic.isVisible = true
            }
            is AnnualStatisticScreenState.Content -> {
                val tracker = state.tracker
                // A null tracker or training is treated as having no groups.
                val groups = tracker?.training?.groups ?: arrayListOf()
                viewModel.trackerTrainingTypeGroups = groups

                // The adapter changes are posted to the RecyclerView's queue, so they run after
                // the visibility and empty-view updates below.
                mainBinding.rvAnnualStatistic.post {
                    statisticsAdapter.setTrackerTrainingTypeGroups(viewModel.trackerTrainingTypeGroups)
                    // On the first content, no group is checked yet, so group index 0 is checked
                    // and its click handler sends a second request. When that result arrives,
                    // checkedIds is not empty and the else branch shows the statistics. With no
                    // groups, the spinner stops and the empty view is shown instead.
                    if (viewModel.checkedIds.isEmpty()) {
                        statisticsAdapter.activities = emptyList()
                        viewModel.checkedIds = arrayListOf(0)
                        statisticsAdapter.setCheckedIds(arrayListOf(0))
                        if (viewModel.trackerTrainingTypeGroups.isNotEmpty()) {
                            onTrackerTrainingTypeGroupClick(viewModel.checkedIds)
                        } else {
                            mainBinding.srlRefresh.isRefreshing = false
                            mainBinding.emptyView.showEmpty()
                        }
                    } else {
                        statisticsAdapter.activities = state.statistics
                        mainBinding.srlRefresh.isRefreshing = false
                    }
                }

                mainBinding.iDataLoadingError.root.isVisible = false
                mainBinding.rvAnnualStatistic.isVisible = true

                // When groups exist, the content view is shown whether or not activities are
                // loaded yet.
                if (viewModel.trackerTrainingTypeGroups.isEmpty()) {
                    mainBinding.emptyView.showEmpty()
                } else {
                    if (statisticsAdapter.activities.isEmpty()) {
                        mainBinding.emptyView.showContent()
                    } else {
                        mainBinding.emptyView.showContent()
                    }
                }
            }
        }
    }

    private fun setRecyclerView() {
        // The adapter is seeded from the view model, so a recreated view shows the same checked
        // groups and type.
        statisticsAdapter = AnnualStatisticAdapter(requireContext(), this)
        statisticsAdapter.setCheckedIds(viewModel.checkedIds)
        statisticsAdapter.setTrackerTrainingTypeGroups(viewModel.trackerTrainingTypeGroups)
        statisticsAdapter.selectedTrainingType = viewModel.selectedTrainingType

        val margin = resources.getDimension(R.dimen.default_half_margin).toInt()
        val bigMargin = resources.getDimension(R.dimen.default_margin).toInt()
        val dividerItemDecoration = VerticalSpaceItemDecoration(0, bigMargin, margin)

        mainBinding.rvAnnualStatistic.adapter = statisticsAdapter
        mainBinding.rvAnnualStatistic.addItemDecoration(dividerItemDecoration)
        mainBinding.rvAnnualStatistic.setHasFixedSize(true)
    }

    private fun getAnnualStatistics() {
        // Picks the filter. With no groups and no pending type, it requests with no filters. If
        // the selected type is the "all types" entry (id -1), it requests by the checked group
        // codes. Otherwise it requests by the single type's code, or an empty string when no type
        // is selected. For example, picking a type with code "RUN" sends ["RUN"].
        if (viewModel.trackerTrainingTypeGroups.isEmpty() && selectedTrainingType == null) {
            getAnnualStatistics(null, null)
        } else {
            if (viewModel.selectedTrainingType != null && viewModel.selectedTrainingType?.id != null && viewModel.selectedTrainingType?.id!! == -1L) {
                getAnnualStatistics(viewModel.getSelectedTrackerTrainingGroupCodes(), null)
            } else {
                getAnnualStatistics(null, arrayListOf(getSelectedTrackerTrainingType()?.code ?: ""))
            }
        }
    }

    /**
     * Pobieranie statystyk.
     */
    private fun getAnnualStatistics(
        trackerTrainingTypeGroupCodes: ArrayList<String>?,
        trackerTrainingTypeCodes: ArrayList<String>?
    ) {
        // The spinner is turned on before the request; only a Content state turns it off.
        mainBinding.srlRefresh.isRefreshing = true

        viewModel.getAnnualStatistics(
            requireContext(),
            userId ?: 0,
            trackerTrainingTypeGroupCodes,
            trackerTrainingTypeCodes
        )
    }

    /**
     * Wyświetla okno wybierania rodzaju treningu.
     */
    private fun showTrainingTypesSelectDialog() {
        // The list is empty until a group click has filled it, so the dialog does not open before
        // then.
        if (viewModel.trainingTypes.isEmpty()) return

        val oneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)

        oneValuesPickerBinding.npValues.minValue = 0
        // The picker shows positions 0 to size−1, labelled by name; displayedValues must have one
        // label per position.
        oneValuesPickerBinding.npValues.maxValue = viewModel.trainingTypes.size - 1
        oneValuesPickerBinding.npValues.displayedValues =
            viewModel.trainingTypes.map { it.name }.toTypedArray()

        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
        dialogBuilder
            .setPositiveButton("OK") { dialog, _ ->
                viewModel.selectedTrainingType = selectedTrainingType
                viewModel.trackerStatistics = null

                mainBinding.rvAnnualStatistic.post {
                    statisticsAdapter.selectedTrainingType = selectedTrainingType
                    statisticsAdapter.activities = emptyList()
                }

                getAnnualStatistics()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }

        // indexOf compares with equals. It gives -1 when no type is pending, for example after a
        // refresh, and the picker then falls back to position 0.
        val selectedValue =
            viewModel.trainingTypes.indexOf(selectedTrainingType)
        oneValuesPickerBinding.npValues.value = selectedValue

        if (selectedValue == -1) {
            oneValuesPickerBinding.npValues.value = 0
        }
        // Pre-sets the pending type to the entry shown, so pressing OK without scrolling commits
        // it.
        selectedTrainingType = viewModel.trainingTypes[oneValuesPickerBinding.npValues.value]

        (oneValuesPickerBinding.root.parent as? ViewGroup)?.removeView(oneValuesPickerBinding.root)
        dialogBuilder.setView(oneValuesPickerBinding.root).show()

        // Each scroll replaces the pending type; Cancel leaves the view model unchanged.
        oneValuesPickerBinding.npValues.setOnValueChangedListener { _, _, value ->
            selectedTrainingType = viewModel.trainingTypes[value]
        }
    }

    /**
     * Wyświetla okno wyboru roku.
     */
    fun showSelectYearDialog() {
        val oneValuesPickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)

        oneValuesPickerBinding.npValues.minValue = 0
        // With five years the picker spans positions 0 to 4, labelled with the years.
        oneValuesPickerBinding.npValues.maxValue = years.size - 1
        oneValuesPickerBinding.npValues.displayedValues =
            years.map { it.toString() }.toTypedArray()

        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
        dialogBuilder
            .setPositiveButton("OK") { dialog, _ ->
                activity?.invalidateOptionsMenu()
                // onRefresh reloads with the year already written by the scroll listener.
                onRefresh()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }

        // With years 2020 to 2024 and 2022 selected, the index is 2; a year outside the list gives
        // -1, and the picker then falls back to position 0.
        val selectedValue = years.indexOf(viewModel.selectedYear)
        oneValuesPickerBinding.npValues.value = selectedValue

        if (selectedValue == -1) {
            oneValuesPickerBinding.npValues.value = 0
        }

        (oneValuesPickerBinding.root.parent as? ViewGroup)?.removeView(oneValuesPickerBinding.root)
        dialogBuilder.setView(oneValuesPickerBinding.root).show()

        // Writes the year into the view model on every scroll, before OK; Cancel only closes the
        // dialog and does not restore the earlier year.
        oneValuesPickerBinding.npValues.setOnValueChangedListener { _, _, value ->
            viewModel.selectedYear = years[value]
        }
    }

    override fun onRefresh() {
        super.onRefresh()

        // Clears the pending type and the view model's and adapter's data, then requests again
        // through the same filter choice.
        selectedTrainingType = null
        viewModel.clearData()
        statisticsAdapter.clearData()

        getAnnualStatistics()
    }

    /**
     * checkedIds are positions in trackerTrainingTypeGroups, and each one must be within that
     * list's size.
     */
    override fun onTrackerTrainingTypeGroupClick(checkedIds: List<Int>) {
        viewModel.checkedIds = checkedIds.toMutableList()
        statisticsAdapter.setCheckedIds(checkedIds)

        val selectedTrackerTrainingGroupCodes = arrayListOf<String>()

        // Rebuilds the type list: the "all types" entry first, then each checked group's types in
        // checked order. Checking [0, 2] gives group codes [code0, code2].
        viewModel.clearTrainingTypes()
        viewModel.addToTrainingTypes(getAllTypesOfTraining())

        for (groupIndex in checkedIds) {
            val group = viewModel.trackerTrainingTypeGroups[groupIndex]
            selectedTrackerTrainingGroupCodes.add(group.code ?: "")

            val trainingTypes = group.types ?: arrayListOf()
            viewModel.addAllToTrainingTypes(trainingTypes)
        }

        // This is always the "all types" entry added above, so the next request filters by the
        // checked group codes.
        viewModel.selectedTrainingType = viewModel.trainingTypes.firstOrNull()

        // Clears the shown rows on the next frame so old results vanish while the new request
        // loads.
        mainBinding.rvAnnualStatistic.post {
            statisticsAdapter.selectedTrainingType = viewModel.selectedTrainingType
            statisticsAdapter.activities = emptyList()
        }

        getAnnualStatistics()
    }

    override fun onTrainingTypesViewClick() {
        showTrainingTypesSelectDialog()
    }

    override fun onViewAllStatisticsClick() {
    }
}
