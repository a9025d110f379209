/*
 * Shows and edits the user's private zones: one global zone that carries only a radius, plus a
 * paged list of separate zones, all held in a single RecyclerView adapter. The global zone and the
 * first page load from apiServiceV2 when the view is created and again on swipe refresh, and
 * loadMoreItems brings in further pages. Added zones, radius changes and deletions go to the
 * server, and only the zone the server returns is written back into the adapter. Every request is
 * an asynchronous Retrofit callback. On failure it shows the error as a toast, but only while the
 * fragment is still added. The paging fields pageNumber, totalPages and isLoading are inherited
 * and shared between getPrivateZones and loadMoreItems.
 */
package com.talrenor.app.fragments.tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.talrenor.app.R
import com.talrenor.app.adapters.tracker.PrivateZoneItemAdapter
import com.talrenor.app.components.CustomErrorItem
import com.talrenor.app.components.PrivateZoneView
import com.talrenor.app.databinding.FragmentPrivateZoneSetingsBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.PrivateZoneData
import com.talrenor.app.network.PrivateZoneResponse
import com.talrenor.app.network.PrivateZonesResponse
import com.talrenor.app.objects.PrivateZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrivateZoneSettingsFragment : SimpleRunFragment(), PrivateZoneView.OnPrivateZoneChangeListener {

    /**
     * The adapter is handed this fragment as its change listener, and the three listener overrides
     * at the end of the class turn its events into server calls.
     */
    var adapter: PrivateZoneItemAdapter = PrivateZoneItemAdapter(this)
    private lateinit var mainBinding: FragmentPrivateZoneSetingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentPrivateZoneSetingsBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner at RESUMED, so the add menu is present only while the view is
        // resumed and is removed when the view is destroyed, which keeps a recreated view from
        // stacking a second provider.
        activity?.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.add_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> findNavController().navigateUp()
                    R.id.add -> addPrivateZone()
                }
                // Returns true for every item, even one neither branch handles, so the item always
                // counts as consumed.
                return true
            }
        }, this@PrivateZoneSettingsFragment.viewLifecycleOwner, Lifecycle.State.RESUMED)

        recyclerView = mainBinding.rvPrivateZonesList
        swipeRefreshLayout = mainBinding.srlRefresh

        // This fragment is the refresh listener, so a swipe lands in onRefresh below.
        mainBinding.srlRefresh.setOnRefreshListener(this)

        mainBinding.rvPrivateZonesList.layoutManager = LinearLayoutManager(
            this.context,
            LinearLayoutManager.VERTICAL,
            false
        )
        mainBinding.rvPrivateZonesList.adapter = adapter

        // Sets up the pagination helper that later code reaches as noPaginate; every use goes
        // through ?., so those calls are skipped while it is null.
        bindNoPaginate(CustomErrorItem())

        // Setting isRefreshing by code does not fire onRefresh, so the spinner is turned on here
        // by hand and the callbacks turn it off.
        mainBinding.srlRefresh.isRefreshing = true
        updateContent()
    }

    /**
     * Both this call and getPrivateZones clear the spinner, so whichever finishes first hides it.
     * A response with no body or no zone, such as an HTTP error, only stops the spinner.
     */
    private fun getGlobalPrivateZone() {
        apiServiceV2?.getGlobalPrivateZone()
            ?.enqueue(object : Callback<PrivateZoneResponse> {
                override fun onFailure(call: Call<PrivateZoneResponse>, t: Throwable) {
                    mainBinding.srlRefresh.isRefreshing = false

                    if (isAdded) {
                        Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call<PrivateZoneResponse>, response: Response<PrivateZoneResponse>) {
                    mainBinding.srlRefresh.isRefreshing = false

                    response.body()?.zone?.let {
                        adapter.setGlobalZone(it)
                    }
                }
            })
    }

    private fun updateGlobalPrivateZone(radius: Int) {
        // The global zone is sent with a null id and the new radius, and the zone the server
        // returns replaces the adapter's global zone.
        val data = PrivateZoneData(PrivateZone(null, radius))
        apiServiceV2?.updateGlobalZone(data)
            ?.enqueue(object : Callback<PrivateZoneResponse> {
                override fun onFailure(call: Call<PrivateZoneResponse>, t: Throwable) {
                    mainBinding.srlRefresh.isRefreshing = false

                    if (isAdded) {
                        Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call<PrivateZoneResponse>, response: Response<PrivateZoneResponse>) {
                    mainBinding.srlRefresh.isRefreshing = false

                    response.body()?.zone?.let {
                        adapter.setGlobalZone(it)
                    }
                }
            })
    }

    /**
     * Fetches the current pageNumber. totalPages is updated only when the response carries
     * meta.page.total, otherwise the previous count stays.
     */
    private fun getPrivateZones() {
        apiServiceV2?.getPrivateZones(pageNumber)
            ?.enqueue(object : Callback<PrivateZonesResponse> {
                override fun onFailure(call: Call<PrivateZonesResponse>, t: Throwable) {
                    isLoading = false
                    noPaginate?.showLoading(false)
                    mainBinding.srlRefresh.isRefreshing = false

                    if (isAdded) {
                        Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call<PrivateZonesResponse>, response: Response<PrivateZonesResponse>) {

                    isLoading = false
                    noPaginate?.showLoading(false)
                    mainBinding.srlRefresh.isRefreshing = false

                    response.body()?.meta?.page?.total?.let {
                        totalPages = it
                    }

                    // Looks at the total, not the current page. With 3 pages this stays false even
                    // on page 3, and loadMoreItems marks the end later.
                    noPaginate?.setNoMoreItems(totalPages <= 1)

                    // Page 1 replaces the list so a first load or refresh never shows duplicates,
                    // and later pages append.
                    if (pageNumber == 1)
                        adapter.clear()

                    response.body()?.zones?.let {
                        adapter.addData(it)
                    }

                    // Shows content after any response with a body or without one, even an empty
                    // list.
                    mainBinding.emptyView.showContent()
                }
            })
    }

    private fun addPrivateZone() {
        // A new zone starts with a null id and radius 0. The server's zone is appended as a
        // one-item list, and the spinner is left alone.
        val data = PrivateZoneData(PrivateZone(null, 0))
        apiServiceV2?.addPrivateZone(data)
            ?.enqueue(object : Callback<PrivateZoneResponse> {
                override fun onFailure(call: Call<PrivateZoneResponse>, t: Throwable) {
                    if (isAdded) {
                        Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call<PrivateZoneResponse>, response: Response<PrivateZoneResponse>) {
                    response.body()?.zone?.let {
                        adapter.addData(arrayListOf(it))
                    }
                }
            })
    }

    private fun updatePrivateZone(zone: PrivateZone) {
        val data = PrivateZoneData(zone)
        // A zone without an id is sent with -1 as its id.
        apiServiceV2?.updatePrivateZone(data, zone.zone_id ?: -1)
            ?.enqueue(object : Callback<PrivateZoneResponse> {
                override fun onFailure(call: Call<PrivateZoneResponse>, t: Throwable) {
                    if (isAdded) {
                        Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                    }
                }

                override fun onResponse(call: Call<PrivateZoneResponse>, response: Response<PrivateZoneResponse>) {

                    response.body()?.zone?.let {
                        adapter.updatePrivateZone(it)
                    }
                }
            })
    }

    private fun showDeletePrivateZoneDialog(zone: PrivateZone?) {
        // With no context no dialog appears, and only the Yes button leads to the delete request.
        context?.let { context ->
            AlertDialog.Builder(context, R.style.AppThemeDialog)
                .setMessage(getString(R.string.delete_private_zone_question))
                .setPositiveButton(R.string.yes) { _, _ ->
                    deletePrivateZone(zone)
                }
                .setNegativeButton(android.R.string.cancel) { di, _ ->
                    di.dismiss()
                }
                .show()
        }
    }

    private fun deletePrivateZone(zone: PrivateZone?) {
        // A null zone or id sends -1 as the id.
        apiServiceV2?.deletePrivateZone(zone?.zone_id ?: -1)
            ?.enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    if (isAdded)
                        Toast.makeText(requireContext(), t.message ?: t.localizedMessage, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    // Removal depends only on the HTTP status and does not read the response body.
                    if (response.isSuccessful) {
                        adapter.deletePrivateZone(zone)
                    }
                }
            })
    }


    override fun onRefresh() {
        super.onRefresh()

        // The list is emptied at once, before the new data arrives.
        adapter.clear()
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()

        getGlobalPrivateZone()
        getPrivateZones()
    }

    override fun loadMoreItems() {
        super.loadMoreItems()

        // The page is advanced before the fetch, and isLoading is cleared by the callback.
        // Example: with totalPages 3, pages 2 and 3 are requested, and at pageNumber 3 the else
        // branch ends paging.
        if (pageNumber < totalPages) {
            isLoading = true
            pageNumber++
            getPrivateZones()
        } else {
            noPaginate?.setNoMoreItems(true)
        }
    }

    override fun onGlobalZoneRadiusChange(radius: Int) {
        // Radius changes go straight to the server with no confirmation, unlike deletion.
        updateGlobalPrivateZone(radius)
    }

    override fun onPrivateZoneRadiusChange(zone: PrivateZone) {
        updatePrivateZone(zone)
    }

    override fun onPrivateZoneDelete(zone: PrivateZone?) {
        // Deletion goes through a confirmation dialog first.
        showDeletePrivateZoneDialog(zone)
    }
}
