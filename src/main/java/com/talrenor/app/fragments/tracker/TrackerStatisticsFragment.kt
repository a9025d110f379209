/*
 * Shows a user's tracker statistics in week, month, annual and all-time blocks, filtered by groups
 * of training types and by one type. State is kept in TrackerStatisticsViewModel, scoped to the
 * trackerStatisticsFragment navigation graph, so it outlives this fragment's view while that graph
 * stays on the back stack. onViewCreated skips the initial load once the screen state has moved
 * past Default. subscribeToViewModel starts four coroutines in the view's lifecycle scope, each
 * built from a closure object given this fragment, and manageScreenContent turns a screen state
 * into view changes. Chip changes rebuild the type list and reload by group codes. The picker
 * reloads by one type code, or by group codes for the all-types entry with id -1.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.components.TrackerStatisticsView
import com.talrenor.app.databinding.FragmentTrackerStatisticsBinding
import com.talrenor.app.databinding.OneValuesPickerBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.TrackerStatisticsScreenState
import com.talrenor.app.objects.TrackerTrainingTypes
import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.viewmodels.v3.TrackerStatisticsViewModel
import kotlinx.coroutines.launch

class TrackerStatisticsFragment : SimpleRunFragment(), TrackerStatisticsView.OnTrackerStatisticsClickListener {

    /**
     * Valid only between onCreateView and the destruction of the view.
     */
    internal lateinit var mainBinding: FragmentTrackerStatisticsBinding

    /**
     * One instance is shared by every fragment that asks navGraphViewModels for this graph id, and
     * it lasts while that graph stays on the back stack.
     */
    internal val viewModel: TrackerStatisticsViewModel by navGraphViewModels(R.id.trackerStatisticsFragment)

    /**
     * Holds the picker's pending choice until OK; Cancel leaves the view model's selection
     * unchanged.
     */
    private var selectedTrainingType: TrackerTrainingType? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentTrackerStatisticsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainTabActivity?.supportActionBar?.title = getString(R.string.title_statistics)

        mainBinding.srlRefresh.setOnRefreshListener(this)
        // The retry button reloads the whole profile, the same call pull-to-refresh makes.
        mainBinding.btnRepeat.setOnClickListener { viewModel.getProfile(requireContext(), mainTabActivity) }

        mainBinding.vTrackerStatistics.binding.cgTrainingTypeGroups.setOnCheckedStateChangeListener { _, checkedIds ->
            onTrackerTrainingTypeGroupClick(checkedIds)
        }
        mainBinding.vTrackerStatistics.binding.cvTrainingTypes.setOnClickListener { onTrainingTypesViewClick() }
        mainBinding.llAnnualStatistic.setOnStatisticDetailsClickListener { onViewAllStatisticsClick() }

        // Runs before the early return below, so both paths through onViewCreated are subscribed.
        subscribeToViewModel()

        // A recreated view with a view model already past Default keeps the stored state, and the
        // arguments are not applied again.
        if (viewModel.trackerStatisticsScreenState.value != TrackerStatisticsScreenState.Default) return

        // Falls back to the signed-in user from Settings when no user argument is passed.
        viewModel.user = arguments?.getSerializable("user") as? AbstractUser ?: Settings.user
        val groups = arguments?.getSerializable("groups") as? TrackerTrainingTypes
        // An empty group list counts as missing and triggers a profile load.
        if (groups == null || groups.groups.isEmpty()) {
            viewModel.getProfile(requireContext(), mainTabActivity)
        } else {
            // opened from a profile which already has the groups and the chosen filter
            viewModel.trackerTrainingTypeGroups = groups.groups
            viewModel.trainingTypes = groups.types ?: arrayListOf()
            viewModel.selectedTrainingType = arguments?.getSerializable("selectedTrainingType") as? TrackerTrainingType
            // checkedIds are positions in trackerTrainingTypeGroups; without the argument the
            // first group, index 0, is checked.
            viewModel.checkedIds = arguments?.getIntegerArrayList("checkedIds")?.toMutableList() ?: mutableListOf(0)
            mainBinding.vTrackerStatistics.trackerTrainingTypeGroups = viewModel.trackerTrainingTypeGroups
            // Checks the first stored group position, or 0 when the list is empty.
            mainBinding.vTrackerStatistics.checkTrainingType(viewModel.checkedIds.firstOrNull() ?: 0)
        }
    }

    private fun subscribeToViewModel() {
        // Each coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = TrackerStatisticsFragmentSubscribeToViewModelClosure1x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = TrackerStatisticsFragmentSubscribeToViewModelClosure2x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = TrackerStatisticsFragmentSubscribeToViewModelClosure3x1(this))
        viewLifecycleOwner.lifecycleScope.launch(block = TrackerStatisticsFragmentSubscribeToViewModelClosure4x1(this))
    }

    internal fun manageScreenContent(state: TrackerStatisticsScreenState) {
        when (state) {
            // Default is the state before any load, and nothing is drawn.
            TrackerStatisticsScreenState.Default -> {}
            TrackerStatisticsScreenState.Loading -> {
                mainBinding.iDataLoadingError.isVisible = false
                mainBinding.srlRefresh.isRefreshing = true
            }
            TrackerStatisticsScreenState.Error -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.iDataLoadingError.isVisible = true
                // The error view replaces the statistics group, so old numbers are hidden with it.
                mainBinding.llStatisticsGroup.isVisible = false
            }
            is TrackerStatisticsScreenState.Content -> {
                mainBinding.srlRefresh.isRefreshing = false
                mainBinding.iDataLoadingError.isVisible = false
                mainBinding.llStatisticsGroup.isVisible = true
                // Compared by equality, so the groups setter runs only when the list actually
                // changes.
                if (mainBinding.vTrackerStatistics.trackerTrainingTypeGroups != state.trackerTrainingTypeGroups) {
                    mainBinding.vTrackerStatistics.trackerTrainingTypeGroups = state.trackerTrainingTypeGroups
                }
                // The selection comes from the view model rather than the state, so a type picked
                // in the dialog stays shown.
                mainBinding.vTrackerStatistics.selectedTrainingType = viewModel.selectedTrainingType
                mainBinding.vTrackerStatistics.statistics = state.statistics
                mainBinding.llWeekStatistic.updateUi(state.statistics)
                mainBinding.llMonthStatistic.updateUi(state.statistics)
                mainBinding.llAnnualStatistic.updateUi(state.statistics)
                mainBinding.llAllStatistic.updateUi(state.statistics)
            }
        }
    }

    internal fun showToast(message: String) {
        // Guarded by isAdded because requireContext throws once the fragment is detached.
        if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel.getProfile(requireContext(), mainTabActivity)
    }

    override fun onTrackerTrainingTypeGroupClick(checkedIds: List<Int>) {
        // An empty selection is ignored, and the previous groups and type list stay in place.
        if (checkedIds.isEmpty()) return
        viewModel.checkedIds = checkedIds.toMutableList()
        viewModel.clearTrainingTypes()
        // Entry 0 is a made-up all-types item with id -1, which the picker's OK handler turns into
        // a request by group codes.
        viewModel.addToTrainingTypes(TrackerTrainingType().apply {
            id = -1L
            name = getString(R.string.all_types_of_training)
        })
        // Example: checked positions [0, 2] give all-types, then every type of group 0, then every
        // type of group 2.
        checkedIds.forEach { viewModel.addAllToTrainingTypes(viewModel.trackerTrainingTypeGroups[it].types ?: arrayListOf()) }
        // Any group change resets the choice to the all-types entry.
        viewModel.selectedTrainingType = viewModel.trainingTypes.firstOrNull()
        mainBinding.vTrackerStatistics.selectedTrainingType = viewModel.selectedTrainingType
        // Clears the shown numbers until the new request completes.
        mainBinding.vTrackerStatistics.statistics = null
        // Requests by the codes of the selected groups, with no type codes.
        viewModel.getTrackerStatistics(requireContext(), viewModel.getSelectedTrackerTrainingGroupCodes(), null)
    }

    override fun onTrainingTypesViewClick() {
        // No picker is shown while no types are loaded.
        if (viewModel.trainingTypes.isEmpty()) return
        val pickerBinding = OneValuesPickerBinding.inflate(layoutInflater, null, false)
        pickerBinding.npValues.minValue = 0
        pickerBinding.npValues.maxValue = viewModel.trainingTypes.size - 1
        pickerBinding.npValues.displayedValues = viewModel.trainingTypes.map { it.name }.toTypedArray()
        // indexOf gives -1 when the current choice is not in the list (null, for example), and the
        // picker then starts at the first entry.
        pickerBinding.npValues.value = viewModel.trainingTypes.indexOf(viewModel.selectedTrainingType).coerceAtLeast(0)
        // Seeds the pending choice with the start value, because the change listener fires only
        // when the user scrolls.
        selectedTrainingType = viewModel.trainingTypes[pickerBinding.npValues.value]
        pickerBinding.npValues.setOnValueChangedListener { _, _, value -> selectedTrainingType = viewModel.trainingTypes[value] }

        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setView(pickerBinding.root)
            .setPositiveButton("OK") { dialog, _ ->
                viewModel.selectedTrainingType = selectedTrainingType
                mainBinding.vTrackerStatistics.selectedTrainingType = selectedTrainingType
                mainBinding.vTrackerStatistics.statistics = null
                // The all-types entry reloads by group codes; any other type loads by its single
                // code with no group codes.
                if (selectedTrainingType?.id == -1L) {
                    viewModel.getTrackerStatistics(requireContext(), viewModel.getSelectedTrackerTrainingGroupCodes(), null)
                } else {
                    viewModel.getTrackerStatistics(requireContext(), null, arrayListOf(selectedTrainingType?.code ?: ""))
                }
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onViewAllStatisticsClick() {
        // The annual screen gets the viewed user's id, else the base class's userId, else 0.
        findNavController().navigate(
            R.id.annualStatisticFragment,
            bundleOf(AnnualStatisticFragment.USER_ID to (viewModel.user?.id ?: userId ?: 0))
        )
    }
}
