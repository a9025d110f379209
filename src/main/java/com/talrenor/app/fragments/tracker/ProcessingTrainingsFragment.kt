/*
 * Lists workouts kept in the local database that have not yet reached the server, and lets the
 * user retry the upload or delete them. Only the observer on the tracker training DAO query feeds
 * the adapter, so the list changes when that query emits, not when an upload or delete call
 * returns. Pull-to-refresh and the per-item menu both call upload or delete methods on
 * SimpleRunApplication.instance.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.adapters.tracker.ProcessingTrainingItemAdapter
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentProcessingTrainingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.objects.TrackerTraining

// Workouts stored on the device and not yet on the server: upload again or delete
class ProcessingTrainingsFragment : SimpleRunFragment(), ProcessingTrainingItemAdapter.OnProcessingTrainingClickListener {

    private lateinit var mainBinding: FragmentProcessingTrainingsBinding
    private val adapter = ProcessingTrainingItemAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentProcessingTrainingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unauthorized notice shows when no token is stored; the list is still set up below.
        mainBinding.vUnauthorizedView.visibility = if (Settings.userToken.isNullOrEmpty()) View.VISIBLE else View.GONE
        mainBinding.vUnauthorizedViewAppBar.visibility = View.GONE

        mainBinding.rvTrackerTrainingsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvTrackerTrainingsList.adapter = adapter

        // Retries only the saved trainings marked with an error, then hides the spinner at once
        // without waiting for the upload.
        mainBinding.refreshLayout.setOnRefreshListener {
            SimpleRunApplication.instance.uploadSavedTrainingsWithErrorToServer()
            mainBinding.refreshLayout.isRefreshing = false
        }

        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        SimpleRunApplication.database.trackerTrainingDao.observeTrackerTrainings().observe(viewLifecycleOwner) { trainings ->
            adapter.trainings = trainings
            if (trainings.isEmpty()) mainBinding.emptyView.showEmpty() else mainBinding.emptyView.showContent()
        }
    }

    /**
     * Menu order matters: index 0 reuploads and any other index deletes.
     */
    override fun onProcessingTrainingMoreClick(training: TrackerTraining) {
        val items = arrayOf(getString(R.string.reupload_training), getString(R.string.delete_training))
        AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
            .setItems(items) { _, which ->
                if (which == 0) reuploadTraining(training) else deleteTraining(training)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun reuploadTraining(training: TrackerTraining) {
        // The tapped training only chooses which batch runs; neither upload call is given the
        // training itself.
        if (training.error != null) {
            SimpleRunApplication.instance.uploadSavedTrainingsWithErrorToServer()
        } else {
            SimpleRunApplication.instance.uploadSavedTrainingsToServer()
        }
    }

    private fun deleteTraining(training: TrackerTraining) {
        SimpleRunApplication.instance.deleteTrackerTraining(training) { error ->
            error?.let {
                // The callback may run off the main thread, so the toast is posted to the UI
                // thread; nothing is shown when the fragment has no activity.
                activity?.runOnUiThread { Toast.makeText(context, it.message ?: it.localizedMessage, Toast.LENGTH_LONG).show() }
            }
        }
    }
}
