/*
 * Sends a Firebase screen_view event for the profile screen, with the passed class name as screen
 * class and a fixed screen name, after a debug log line.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class ProfileLogger(context: Context) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logProfileFragment(className: String) {

        Log.d("MY_TAG", "logProfileFragment: $className")
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Профиль")

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    companion object {
        /**
         * Each call constructs a new logger instead of reusing one.
         */
        fun getInstance(context: Context): ProfileLogger {
            return ProfileLogger(context)
        }
    }
}
