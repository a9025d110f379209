/*
 * Fetches tracker connections and tracker connection settings from API_V2, and keeps each in its
 * own lazily created LiveData of (result, error) pairs. Each getter starts its request only when
 * its LiveData is null, so repeat calls reuse the earlier result. clearTrackerConnections resets
 * just the connections, so the next getter call fetches them again. clearData resets both.
 */
package com.talrenor.app.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.common.parseErrorResponse
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.TrackerConnectionSettingsData
import com.talrenor.app.network.TrackerConnectionsResponse
import com.talrenor.app.objects.tracker.TrackerSettings
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackerConnectionsViewModel : ViewModel() {

    /**
     * Both fields stay null until their getter runs, and the clear methods set them back to null
     * so that a new request is made.
     */
    private var trackerConnections: MutableLiveData<Pair<TrackerConnectionsResponse?, Throwable?>>? = null
    private var connectionSettings: MutableLiveData<Pair<TrackerSettings?, Throwable?>>? = null

    fun getTrackerConnections(context: Context?): MutableLiveData<Pair<TrackerConnectionsResponse?, Throwable?>>? {
        if (trackerConnections == null) {
            trackerConnections = MutableLiveData()
            requestConnectedConnections(context)
        }
        return trackerConnections
    }

    private fun requestConnectedConnections(context: Context?) {
        // API_V2 is built with the given context. The callback posts to the field as it stands
        // when the response arrives.
        API_V2.Factory.create(context).getTrackerConnections().enqueue(object : Callback<TrackerConnectionsResponse?> {
            override fun onFailure(call: Call<TrackerConnectionsResponse?>, t: Throwable) {
                trackerConnections?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<TrackerConnectionsResponse?>, response: Response<TrackerConnectionsResponse?>) {
                if (response.isSuccessful) {
                    trackerConnections?.postValue(Pair(response.body(), null))
                } else {
                    // As with settings below, a failed HTTP reply is posted only if context is
                    // non-null and parseErrorResponse returns a message.
                    context?.parseErrorResponse(response)?.let {
                        trackerConnections?.postValue(Pair(null, Throwable(it)))
                    }
                }
            }
        })
    }

    fun getConnectionSettings(context: Context?): MutableLiveData<Pair<TrackerSettings?, Throwable?>>? {
        if (connectionSettings == null) {
            connectionSettings = MutableLiveData()
            requestConnectionSettings(context)
        }
        return connectionSettings
    }

    private fun requestConnectionSettings(context: Context?) {
        API_V2.Factory.create(context).getTrackerConnectionSettings().enqueue(object : Callback<TrackerConnectionSettingsData?> {
            override fun onFailure(call: Call<TrackerConnectionSettingsData?>, t: Throwable) {
                connectionSettings?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<TrackerConnectionSettingsData?>, response: Response<TrackerConnectionSettingsData?>) {
                if (response.isSuccessful) {
                    // Only the settings part of the body is posted. A missing body or missing
                    // settings posts a pair of two nulls, which observers must handle as neither
                    // result nor error.
                    connectionSettings?.postValue(Pair(response.body()?.settings, null))
                } else {
                    context?.parseErrorResponse(response)?.let {
                        connectionSettings?.postValue(Pair(null, Throwable(it)))
                    }
                }
            }
        })
    }

    fun clearData() {
        trackerConnections = null
        connectionSettings = null
    }

    fun clearTrackerConnections() {
        trackerConnections = null
    }

}
