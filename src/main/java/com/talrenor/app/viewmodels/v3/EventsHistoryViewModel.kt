/*
 * Pages through the user's event history by date: each request starts from nextDate, and the
 * response supplies the next one. Days are flattened into a date header row followed by that day's
 * items and appended to totalEventItems. The LiveData from the latest getEventsHistory call gets
 * just the new rows or an error. clear cancels the request and goes back to the first page.
 */
package com.talrenor.app.viewmodels.v3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.common.Formatter
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.EventsDaysResponse
import com.talrenor.app.objects.events.EventItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

class EventsHistoryViewModel : ViewModel() {

    private var eventsHistory: MutableLiveData<Pair<ArrayList<EventItem>?, Throwable?>>? = null
    var totalEventItems: ArrayList<EventItem> = arrayListOf()

    // Date the next page starts from; today's date means the first page, null means no more pages
    var nextDate: String? = Formatter.dateFormat.format(Date())

    private var eventsHistoryRequest: Call<EventsDaysResponse>? = null

    fun getEventsHistory(): MutableLiveData<Pair<ArrayList<EventItem>?, Throwable?>>? {
        eventsHistory = MutableLiveData()
        // When nextDate is null no request is made, and the returned LiveData never gets a value.
        nextDate?.let { requestEventsHistory(it) }
        return eventsHistory
    }

    private fun requestEventsHistory(startDate: String) {
        eventsHistoryRequest?.cancel()
        eventsHistoryRequest = API_V2.create().getEventsHistory(startDate)
        eventsHistoryRequest?.enqueue(object : Callback<EventsDaysResponse> {
            override fun onFailure(call: Call<EventsDaysResponse>, t: Throwable) {
                // Calls cancelled by a newer request or by clear post nothing.
                if (t.message == "Canceled" || t.message == "Socket closed") return
                eventsHistory?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<EventsDaysResponse>, response: Response<EventsDaysResponse>) {
                if (!response.isSuccessful) {
                    eventsHistory?.postValue(Pair(null, Throwable(response.message())))
                    return
                }
                // Each day becomes a date header row followed by the day's items
                val items = arrayListOf<EventItem>()
                // Example: day A with two items and day B with none give three rows, header A and
                // its two items. Day B is skipped.
                response.body()?.days?.forEach { day ->
                    if (!day.items.isNullOrEmpty()) {
                        items.add(EventItem(day.date))
                        items.addAll(day.items!!)
                    }
                }
                // Taken from the response meta; a missing value ends paging.
                nextDate = response.body()?.meta?.date?.next
                totalEventItems.addAll(items)
                eventsHistory?.postValue(Pair(items, null))
            }
        })
    }

    fun clear() {
        eventsHistoryRequest?.cancel()
        eventsHistory = null
        totalEventItems = arrayListOf()
        nextDate = Formatter.dateFormat.format(Date())
    }
}
