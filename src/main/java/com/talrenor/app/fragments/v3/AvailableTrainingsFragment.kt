/*
 * Lets the user choose one workout, from the trainings returned for a given day, to attach to the
 * result being added, or go on to add a new training for that day. The screen shares
 * AddResultViewModel with the addResultFragment graph. Choosing a training writes
 * viewModel.selectedTraining and pops this screen off the back stack. Loading goes through
 * getFilteredTrainings with the day formatted for the server. availableTrainingsScreenState then
 * drives the spinner, the error view, the list and the empty view.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.v3.AvailableTrainingsAdapter
import com.talrenor.app.common.Formatter
import com.talrenor.app.databinding.FragmentAvailableTrainingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.results.AddResultScreenState
import com.talrenor.app.viewmodels.v3.AddResultViewModel
import java.util.Date

/** Picks the workout attached to a result: trainings of the result's day and type, chosen with "select". */
class AvailableTrainingsFragment : SimpleRunFragment() {

    private lateinit var mainBinding: FragmentAvailableTrainingsBinding
    /**
     * Scoped to the addResultFragment graph, so every screen in that graph shares this instance.
     */
    private val viewModel: AddResultViewModel by navGraphViewModels(R.id.addResultFragment)
    private lateinit var adapter: AvailableTrainingsAdapter
    /**
     * Defaults to the current moment when no dayDate argument is passed.
     */
    private var dayDate: Date = Date()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentAvailableTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dayDate = arguments?.getSerializable("dayDate") as? Date ?: Date()
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)

        adapter = AvailableTrainingsAdapter(
            activity,
            onShowHideButtonClickListener = { position ->
                adapter.currentList.getOrNull(position)?.let {
                    it.isCollapsed = !it.isCollapsed
                    adapter.notifyItemChanged(position)
                }
            },
            onSelectTrainingClickListener = { training ->
                viewModel.selectedTraining = training
                findNavController().popBackStack()
            },
            onResultTrainingClickListener = null
        )
        adapter.isForSelect = true
        mainBinding.rvAvailableTrainings.layoutManager = LinearLayoutManager(requireContext())
        mainBinding.rvAvailableTrainings.adapter = adapter

        mainBinding.iDataLoadingError.btnRepeat.setOnClickListener { loadTrainings() }

        viewModel.availableTrainingsScreenState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Loading only shows the spinner; the list and error views keep their last state.
                AddResultScreenState.Loading -> mainBinding.srlRefresh.isRefreshing = true
                AddResultScreenState.Error -> {
                    mainBinding.srlRefresh.isRefreshing = false
                    mainBinding.rvAvailableTrainings.visibility = View.GONE
                    mainBinding.iDataLoadingError.root.visibility = View.VISIBLE
                    mainBinding.iDataLoadingError.tvErrorMessage.text =
                        getString(if (isInternetAvailable()) R.string.load_data_error else R.string.no_internet_connection)
                }
                is AddResultScreenState.Content -> {
                    mainBinding.srlRefresh.isRefreshing = false
                    mainBinding.iDataLoadingError.root.visibility = View.GONE
                    // The empty check reads the state's list rather than adapter.currentList.
                    adapter.submitList(state.availableTrainings)
                    val isEmpty = state.availableTrainings.isEmpty()
                    mainBinding.llEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    mainBinding.rvAvailableTrainings.visibility = if (isEmpty) View.GONE else View.VISIBLE
                }
            }
        }
        // Both add buttons share this listener, which passes the same day to the add-training
        // screen.
        val addTraining = View.OnClickListener {
            findNavController().navigate(R.id.action_availableTrainingsFragment_to_addTrackerTrainingFragment,
                Bundle().apply { putSerializable("dayDate", dayDate) })
        }
        mainBinding.btnAddTraining.setOnClickListener(addTraining)
        mainBinding.btnAddTraining1.setOnClickListener(addTraining)
        // Runs after the observer is registered, so the Loading and result states of this first
        // call reach the views.
        loadTrainings()
    }

    private fun loadTrainings() {
        // The day is sent as a string in Formatter.serverDateFormat.
        viewModel.getFilteredTrainings(requireContext(), Formatter.serverDateFormat.format(dayDate))
    }

    override fun onRefresh() {
        super.onRefresh()
        loadTrainings()
    }
}
