/*
 * Fetches the timezone list from API_V2 on every refresh and keeps the full list in memory. Each
 * change in the search view filters that list locally and hands the result to the adapter. After a
 * load, the current query is applied again, so text typed while the list was loading still counts.
 * A tapped row sends its Timezone back to EditProfileFragment as a fragment result, then pops this
 * screen.
 */
package com.talrenor.app.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.databinding.FragmentTimezonesBinding
import com.talrenor.app.fragments.SimpleRunFragment
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.TimezonesResponse
import com.talrenor.app.objects.Timezone
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Timezone picker of the profile editor: returns the chosen [Timezone] under "timezone". */
class TimezonesFragment : SimpleRunFragment(), SearchView.OnQueryTextListener {

    private lateinit var mainBinding: FragmentTimezonesBinding
    /**
     * Holds the full, unfiltered list from the last successful response. The adapter holds only
     * the filtered part.
     */
    private var timezones: List<Timezone> = listOf()
    private val adapter = TimezonesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentTimezonesBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = mainBinding.srlRefresh
        mainBinding.srlRefresh.setOnRefreshListener(this)
        mainBinding.rvTimezones.layoutManager = LinearLayoutManager(requireContext())
        mainBinding.rvTimezones.adapter = adapter
        mainBinding.searchView.setOnQueryTextListener(this)
        updateContent()
    }

    override fun updateContent() {
        super.updateContent()
        mainBinding.srlRefresh.isRefreshing = true
        API_V2.create().getTimezones().enqueue(object : Callback<TimezonesResponse> {
            override fun onResponse(call: Call<TimezonesResponse>, response: Response<TimezonesResponse>) {
                if (!isAdded) return
                mainBinding.srlRefresh.isRefreshing = false
                // A missing body gives an empty list, which showTimezones reports as "nothing
                // found".
                timezones = response.body()?.timezones ?: listOf()
                showTimezones(mainBinding.searchView.query?.toString() ?: "")
            }

            override fun onFailure(call: Call<TimezonesResponse>, t: Throwable) {
                if (!isAdded) return
                mainBinding.srlRefresh.isRefreshing = false
                // The message depends on connectivity. The stored list is left as it was, but the
                // empty view covers it until the next successful load.
                setEmptyViewTitle(mainBinding.emptyView, null,
                    getString(if (isInternetAvailable()) R.string.load_data_error else R.string.no_internet_connection))
                mainBinding.emptyView.showEmpty()
            }
        })
    }

    override fun onRefresh() {
        super.onRefresh()
        updateContent()
    }

    private fun showTimezones(query: String) {
        adapter.items = timezones.filter {
            // A blank query keeps every entry. Otherwise an entry matches when its public_name, or
            // failing that its name, contains the query in any case. For example, "mos" matches
            // "Moscow". An entry with neither name matches only a blank query.
            query.isBlank() || (it.public_name ?: it.name ?: "").contains(query, ignoreCase = true)
        }
        if (adapter.items.isEmpty()) {
            setEmptyViewTitle(mainBinding.emptyView, null, getString(R.string.nothing_found))
            mainBinding.emptyView.showEmpty()
        } else mainBinding.emptyView.showContent()
    }

    /**
     * Both callbacks return true, which marks the event as handled, so the SearchView does nothing
     * further on its own.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        showTimezones(query ?: "")
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        showTimezones(newText ?: "")
        return true
    }

    private fun onTimezoneClick(timezone: Timezone) {
        // bundleOf accepts the Timezone only if its type is Parcelable or Serializable; otherwise
        // it throws IllegalArgumentException.
        setFragmentResult(EditProfileFragment.TIMEZONE_SELECTED_RESULT_LISTENER, bundleOf("timezone" to timezone))
        findNavController().popBackStack()
    }

    inner class TimezonesAdapter : RecyclerView.Adapter<TimezonesAdapter.TimezoneViewHolder>() {
        /**
         * Every assignment redraws all rows, so each keystroke rebinds the whole visible list.
         */
        var items: List<Timezone> = listOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimezoneViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            return TimezoneViewHolder(view)
        }

        override fun onBindViewHolder(holder: TimezoneViewHolder, position: Int) {
            val timezone = items[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1)?.text = timezone.public_name ?: timezone.name
            holder.itemView.findViewById<TextView>(android.R.id.text2)?.text = timezone.offset
            // The listener captures the timezone of this bind. A reused holder gets a new listener
            // on its next bind.
            holder.itemView.setOnClickListener { onTimezoneClick(timezone) }
        }

        override fun getItemCount(): Int = items.size

        inner class TimezoneViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }
}
