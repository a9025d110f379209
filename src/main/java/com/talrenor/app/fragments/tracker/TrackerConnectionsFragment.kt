/*
 * Lists the user's connected trackers, lets the user disconnect one, and edits two tracker
 * settings that are sent without any connection id. When the view is created, and whenever a
 * fragment result with a true "connecting" flag arrives, the view model is cleared and connections
 * are fetched. The observer stores the connected and available lists, and fillConnections rebuilds
 * the row stack from them. Settings are loaded only when at least one tracker is connected, and
 * fillConnectionSettings writes them into the switches while fillingSettings stops the switch
 * listeners from posting them back. Disconnecting triggers a refetch, and a settings update only
 * hides its spinner afterwards.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerConnectionsItemAdapter
import com.talrenor.app.components.TrackerConnectionView
import com.talrenor.app.databinding.FragmentTrackerConnectionsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerConnectionResponse
import com.talrenor.app.network.TrackerConnectionSettingsData
import com.talrenor.app.objects.TrackerConnection
import com.talrenor.app.objects.tracker.TrackerSettings
import com.talrenor.app.viewmodels.TrackerConnectionsViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackerConnectionsFragment : SimpleRunFragment(), TrackerConnectionsItemAdapter.OnTrackerConnectionClickListener, SwipeRefreshLayout.OnRefreshListener {

	companion object {
		/**
		 * Result key handled in onViewCreated, where a bundle whose "connecting" boolean is true
		 * reloads the connections.
		 */
		const val TRACKER_CONNECTING_RESULT_LISTENER = "trackerConnectingResultKey"
	}

	private lateinit var mainBinding: FragmentTrackerConnectionsBinding

	/**
	 * Scoped to the trackerConnectionsFragment navigation graph entry, so the instance lives as
	 * long as that back stack entry rather than this fragment's view.
	 */
	private val trackerConnectionsViewModel by navGraphViewModels<TrackerConnectionsViewModel>(R.id.trackerConnectionsFragment)

	private var connected = arrayListOf<TrackerConnection>()
	private var available = arrayListOf<TrackerConnection>()
	/**
	 * True only while fillConnectionSettings sets the switches from server data, so the
	 * checked-change listeners do not send those values straight back.
	 */
	private var fillingSettings = false

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

		mainBinding = FragmentTrackerConnectionsBinding.inflate(inflater, container, false)

		return mainBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		super.onViewCreated(view, savedInstanceState)

		mainBinding.srlRefresh.setOnRefreshListener(this)

		mainBinding.btnConnectTrackers.setOnClickListener { findNavController().navigate(R.id.action_trackerConnectionsFragment_to_connectTrackersFragment) }

		// Either switch sends the current state of both switches, so one toggle posts the full
		// settings pair.
		mainBinding.swPublishInFeed.setOnCheckedChangeListener { _, _ -> if (!fillingSettings) updateTrackerConnectionSettings() }
		mainBinding.swTakeInStatistics.setOnCheckedChangeListener { _, _ -> if (!fillingSettings) updateTrackerConnectionSettings() }

		setFragmentResultListener(TRACKER_CONNECTING_RESULT_LISTENER) { _: String, bundle: Bundle ->
			if(bundle.getBoolean("connecting")) updateConnections()
		}

		updateConnections()
	}

	private fun getTrackerConnections() {

		val trackerConnectionsLiveData = trackerConnectionsViewModel.getTrackerConnections(context)
		// Each call adds a new observer bound to the view lifecycle. The lists are replaced only
		// when data arrives, and a null list becomes empty. The rows are rebuilt even after an
		// error, in which case the previous lists are shown again.
		trackerConnectionsLiveData?.observe(viewLifecycleOwner) { (trackerConnectionsData, errorData) ->
			mainBinding.connectionsProgressBar.hide()

			mainBinding.srlRefresh.isRefreshing = false

			trackerConnectionsData?.apply {
				this@TrackerConnectionsFragment.connected = this.connected ?: arrayListOf()
				this@TrackerConnectionsFragment.available = this.available ?: arrayListOf()
			}

			fillConnections()
		}
	}

	fun updateConnections() {
		trackerConnectionsViewModel.clearData()
		// The progress bar is shown only on this path; onRefresh and disconnect run the same
		// clear-then-fetch without it.
		mainBinding.connectionsProgressBar.show()
		getTrackerConnections()
	}

	private fun fillConnections() {

		// Old rows are removed first so that repeated fills do not duplicate them. Each connected
		// entry gets a new row whose clicks come back to onTrackerConnectionClick.
		mainBinding.llTrackerConnectionsStackView.removeAllViews()

		for(connection in connected) {
			val trackerConnectionView = TrackerConnectionView(requireContext())
			trackerConnectionView.trackerConnection = connection
			trackerConnectionView.onTrackerConnectionClickListener = this

			mainBinding.llTrackerConnectionsStackView.addView(trackerConnectionView)
		}

		mainBinding.llTrackerConnectionsStackView.requestLayout()

		// With no connections the settings section is hidden and no settings request is made;
		// otherwise the settings load starts.
		if(connected.isEmpty()) {
			mainBinding.tvTrackerConnectionsEmptyText.visibility = View.VISIBLE
			mainBinding.llConnectionSettingsHeader.visibility = View.GONE
			mainBinding.llConnectionSettings.visibility = View.GONE
		} else {
			mainBinding.tvTrackerConnectionsEmptyText.visibility = View.GONE
			mainBinding.settingsPogressBar.show()
			getTrackerConnectionSettings()
		}

		// The connect button is shown only when the server reported at least one available
		// tracker.
		mainBinding.btnConnectTrackers.visibility = if(available.isEmpty()) View.GONE else View.VISIBLE
	}

	private fun showDisconnectTrackerDialog(connection: TrackerConnection?) {

		AlertDialog.Builder(requireContext(), R.style.AppThemeDialog)
			.setTitle(getString(R.string.disconnect_tracker_question) + " ${connection?.name ?: ""}?")
			.setPositiveButton(R.string.yes) { _, _ -> disconnect(connection) }
			.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
			.show()
	}

	private fun disconnect(connection: TrackerConnection?) {
		progressDialog?.show()

		// Falls back to id 0 when the connection or its id is null.
		val trackerConnectionCall = (apiServiceV2?.disconnectTracker(connection?.connection_id ?: 0))

		trackerConnectionCall?.enqueue(object : Callback<TrackerConnectionResponse> {
			override fun onFailure(call: Call<TrackerConnectionResponse>, t: Throwable) {
				progressDialog?.dismiss()

				if (isAdded) Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
			}

			override fun onResponse(call: Call<TrackerConnectionResponse>, response: Response<TrackerConnectionResponse>) {

				progressDialog?.dismiss()

				// On success the connections are refetched. An error body is parsed as
				// BaseResponse, and message is preferred over error; a parse failure is only
				// logged.
				if (response.isSuccessful) {
					trackerConnectionsViewModel.clearData()
					getTrackerConnections()
				}

				response.errorBody()?.apply {
					try {
						Gson().fromJson(this.string(), BaseResponse::class.java)?.apply {

							Log.d("MY_TAG", "ERROR: ${this.message ?: this.error}")

							if (isAdded) Toast.makeText(context, this.message?: this.error, Toast.LENGTH_LONG).show()
						}
					} catch (err: Exception) {
						Log.d("MY_TAG", err.message ?: err.toString())
					}
				}
			}
		})
	}

	private fun getTrackerConnectionSettings() {
		mainBinding.llConnectionSettingsHeader.visibility = View.VISIBLE
		mainBinding.settingsPogressBar.show()
		val connectionSettingsLiveData = trackerConnectionsViewModel.getConnectionSettings(context)
		connectionSettingsLiveData?.observe(viewLifecycleOwner) { (connectionSettings, errorData) ->
			mainBinding.settingsPogressBar.hide()
			// The switches change only when settings arrive, so on error they keep their previous
			// state.
			connectionSettings?.apply { fillConnectionSettings(this) }
		}
	}

	private fun fillConnectionSettings(settings: TrackerSettings) {
		mainBinding.llConnectionSettingsHeader.visibility = View.VISIBLE
		mainBinding.llConnectionSettings.visibility = View.VISIBLE

		// The flag must be set before isChecked changes, because a changed value fires the
		// checked-change listener during the assignment.
		fillingSettings = true
		mainBinding.swPublishInFeed.isChecked = settings.is_public
		mainBinding.swTakeInStatistics.isChecked = settings.in_statistics
		fillingSettings = false
	}

	private fun updateTrackerConnectionSettings() {

		mainBinding.settingsPogressBar.show()

		val publishInFeed = mainBinding.swPublishInFeed.isChecked
		val takeInStatistics = mainBinding.swTakeInStatistics.isChecked

		val connectionSettingsData = TrackerConnectionSettingsData(
			settings = TrackerSettings(
				is_public = publishInFeed,
				in_statistics = takeInStatistics
			))

		val trackerSettingsCall = apiServiceV2?.updateTrackerConnectionSettings(connectionSettingsData)

		// The response body is ignored and the spinner is hidden in both outcomes; on failure a
		// toast is shown and the switches keep the user's values.
		trackerSettingsCall?.enqueue(object : Callback<TrackerConnectionSettingsData> {
			override fun onFailure(call: Call<TrackerConnectionSettingsData>, t: Throwable) {
				mainBinding.settingsPogressBar.hide()

				if (isAdded) Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
			}

			override fun onResponse(call: Call<TrackerConnectionSettingsData>, response: Response<TrackerConnectionSettingsData>) {

				mainBinding.settingsPogressBar.hide()
			}
		})
	}

	/**
	 * Any tap on a row opens the disconnect confirmation for that connection.
	 */
	override fun onTrackerConnectionClick(connection: TrackerConnection?) {
		showDisconnectTrackerDialog(connection)
	}

	/**
	 * A swipe reloads the connections, and the observer in getTrackerConnections stops the refresh
	 * indicator.
	 */
	override fun onRefresh() {
		super.onRefresh()

		trackerConnectionsViewModel.clearData()
		getTrackerConnections()
	}
}
