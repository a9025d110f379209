/*
 * Logs a view of the pulse zones screen: the caller's class name and a constant screen name go
 * into a Bundle that Firebase records as a screen_view event.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class PulseZonesLogger(context: Context) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logPulseZonesFragment(className: String) {

        Log.d("MY_TAG", "logPulseZonesFragment: $className")
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Пульсовые зоны")

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    companion object {
        /**
         * Returns a newly built logger on every call.
         */
        fun getInstance(context: Context): PulseZonesLogger {
            return PulseZonesLogger(context)
        }
    }
}
