/*
 * Lists the tracker connections a user can link and starts a connection when one is tapped. Data
 * comes from a view model scoped to the trackerConnectionsFragment navigation graph, and its
 * observer fills a recycler view and an empty view and shows any error as a toast. A tap posts the
 * connection through apiServiceV2. On success the fragment opens any redirect URL, passes the
 * returned connection back as a fragment result and pops itself off the back stack.
 * Pull-to-refresh calls clearTrackerConnections on the view model and then loads again.
 */
package com.talrenor.app.fragments.tracker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.TrackerConnectionsItemAdapter
import com.talrenor.app.databinding.FragmentConnectTrackersBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerConnectionData
import com.talrenor.app.network.TrackerConnectionResponse
import com.talrenor.app.objects.TrackerConnection
import com.talrenor.app.objects.TrackerConnectionOrigin
import com.talrenor.app.viewmodels.TrackerConnectionsViewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConnectTrackersFragment :
    SimpleRunFragment(), TrackerConnectionsItemAdapter.OnTrackerConnectionClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared by all destinations in the trackerConnectionsFragment graph, so the view model
     * outlives this fragment while that graph stays on the back stack.
     */
    private val trackerConnectionsViewModel by navGraphViewModels<TrackerConnectionsViewModel>(R.id.trackerConnectionsFragment)
    /**
     * Assigned in onCreateView. Any use before that throws.
     */
    private lateinit var mainBinding: FragmentConnectTrackersBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentConnectTrackersBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.srlRefresh.setOnRefreshListener(this)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mainBinding.rvTrackerConnections.layoutManager = layoutManager

        // Turned on before the first load. The observer in getTrackerConnections turns it off
        // again.
        mainBinding.srlRefresh.isRefreshing = true
        getTrackerConnections()
    }

    private fun getTrackerConnections() {
        // If the call returns null, nothing is observed and the refresh spinner stays on. The pair
        // holds the loaded data in first and an error with a message in second. The observer is
        // bound to the view lifecycle, not the fragment's.
        trackerConnectionsViewModel.getTrackerConnections(context)
            ?.observe(viewLifecycleOwner, { pair ->
                mainBinding.srlRefresh.isRefreshing = false
                // A missing result becomes an empty list, which shows the empty view.
                fillConnections(pair.first?.available ?: arrayListOf())
                if (pair.second != null) {
                    // requireContext throws once the fragment is detached, hence the isAdded
                    // guard.
                    if (isAdded) Toast.makeText(requireContext(), pair.second?.message, Toast.LENGTH_LONG).show()
                }
            })
    }

    private fun connect(connection: TrackerConnection) {
        progressDialog?.show()
        // Changes the caller's object before it is wrapped and sent.
        connection.origin = TrackerConnectionOrigin.mobile_android
        apiServiceV2?.connectTracker(
            TrackerConnectionData(
                connection
            )
        )?.enqueue(object : Callback<TrackerConnectionResponse> {
            override fun onFailure(call: Call<TrackerConnectionResponse>, t: Throwable) {
                progressDialog?.dismiss()
                if (isAdded){
                    Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(
                call: Call<TrackerConnectionResponse>,
                response: Response<TrackerConnectionResponse>
            ) {
                progressDialog?.dismiss()
                // The callback may arrive after the fragment has left. Without isAdded,
                // startActivity and findNavController would fail.
                if (response.isSuccessful && isAdded) {
                    response.body()?.redirect_url?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                    // The listener registered under trackerConnectingResultKey reads the
                    // "connecting" and "connection" keys.
                    val bundle = Bundle()
                    bundle.putBoolean("connecting", true)
                    bundle.putSerializable("connection", response.body()?.connection)
                    setFragmentResult("trackerConnectingResultKey", bundle)
                    findNavController().popBackStack()
                }
                // Checked separately from the success branch. The body is parsed as a
                // BaseResponse, and its message is shown in preference to its error. A parse
                // failure is only logged.
                if (response.errorBody() != null) {
                    try {
                        val baseResponse =
                            Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java)
                        if (baseResponse != null){
                            Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                            if (isAdded){
                                Toast.makeText(context, baseResponse.message ?: baseResponse.error, Toast.LENGTH_LONG).show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("MY_TAG", e.message ?: e.toString())
                    }
                }
            }
        })
    }

    private fun fillConnections(connections: ArrayList<TrackerConnection>) {
        // A new adapter is built on each load and replaces the previous one.
        val adapter = TrackerConnectionsItemAdapter(this)
        adapter.setConnections(connections)
        mainBinding.rvTrackerConnections.adapter = adapter

        if (connections.isEmpty()) {
            setEmptyViewTitle(mainBinding.emptyView, null, R.string.no_available_connections)
            mainBinding.emptyView.showEmpty()
        } else {
            mainBinding.emptyView.showContent()
        }
    }

    override fun onTrackerConnectionClick(connection: TrackerConnection?) {
        // Clicks that carry no connection are ignored.
        if (connection != null) {
            connect(connection)
        }
    }

    override fun onRefresh() {
        // SimpleRunFragment's refresh runs first, then this fragment's own reload.
        super.onRefresh()
        trackerConnectionsViewModel.clearTrackerConnections()
        getTrackerConnections()
    }
}
