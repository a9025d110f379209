/*
 * Loads notifications page by page with a cursor and publishes each outcome as a pair: the list on
 * success, or a Throwable on failure. The cursor survives between calls, so repeated
 * getNotifications calls continue from the next page until clear resets it. A successful response
 * also stores community statistics in Settings.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.NotificationsResponse
import com.talrenor.app.objects.NotificationItem
import com.talrenor.app.objects.Notifications
import kotlin.Pair
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsViewModel : ViewModel() {
    /**
     * Null until getNotifications runs. Each call replaces it, so observers of an earlier instance
     * receive no further values.
     */
    var notifications: MutableLiveData<Pair<ArrayList<NotificationItem>?, Throwable?>>? = null
    var totalNotifications = ArrayList<NotificationItem>()
    /**
     * Starts as an empty string for the first page. After each response it holds the server's next
     * cursor, or null when meta gives none.
     */
    var cursor: String? = ""

    fun getNotifications(context: Context): MutableLiveData<Pair<ArrayList<NotificationItem>?, Throwable?>>? {
        notifications = MutableLiveData()

        requestNotifications(context)

        return notifications
    }

    private fun requestNotifications(context: Context){
        API_V2.create(context).getNotifications("cursor", cursor).enqueue(object :
            Callback<NotificationsResponse> {
            override fun onFailure(call: Call<NotificationsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                notifications?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<NotificationsResponse>, response: Response<NotificationsResponse>) {
                // Set before the status check, so an error response without a body leaves the
                // cursor null.
                cursor = response.body()?.meta?.cursor?.next

                if (response.isSuccessful) {
                    Settings.notifications = (Notifications(
                        response.body()?.statistics?.community
                    ))
                    notifications?.postValue(Pair(response.body()?.notifications, null))
                } else {
                    // When the error body is missing, nothing is posted and observers get no value
                    // for this request.
                    response.errorBody()?.let { body ->
                        val gson = Gson()
                        try {
                            val baseResponse =
                                gson.fromJson(
                                    body.string(),
                                    BaseResponse::class.java
                                )
                            if (baseResponse != null) {
                                Log.d("MY_TAG", "ERROR: ${baseResponse.message ?: baseResponse.error}")
                                // The server's message is preferred over its error text as the
                                // Throwable message.
                                notifications?.postValue(Pair(null, Throwable(baseResponse.message ?: baseResponse.error)))
                            }
                        } catch (e: Exception) {
                            Log.d("MY_TAG", e.message ?: e.toString())
                            notifications?.postValue(Pair(null, Throwable(e.message ?: e.localizedMessage)))
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns to first-page state: the next getNotifications call starts again from an empty
     * cursor.
     */
    fun clear() {
        notifications = null
        totalNotifications.clear()
        cursor = ""
    }
}
