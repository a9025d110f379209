/*
 * Sends a Firebase screen_view event for the online race screen, pairing the caller's class name
 * with a fixed screen name and writing it to the debug log first.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class OnlineRaceLogger(context: Context) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logOnlineRaceFragment(className: String) {

        Log.d("MY_TAG", "logOnlineRaceFragment: $className")
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Трекер")

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    companion object {
        /**
         * Builds a new logger on every call rather than returning a shared one.
         */
        fun getInstance(context: Context): OnlineRaceLogger {
            return OnlineRaceLogger(context)
        }
    }
}
