/*
 * Holds two analytics calls for the races calendar: one reports a screen_view with the caller's
 * class name, the other records a custom event carrying a URL.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class RacesCalendarLogger(context: Context) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Sends the url as a registration parameter of a custom calendar event; a null url is placed
     * in the Bundle unchanged.
     */
    fun logEventDistanceChanged(url: String?) {
        val params = Bundle()
        params.putString("Регистрация_на_мероприятие", url)
        analytics.logEvent("Календарь_забегов", params)
    }


    fun logRacesCalendarFragment(className: String) {

        Log.d("MY_TAG", "logRacesCalendarFragment: $className")
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Календарь забегов")

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    companion object {
        fun getInstance(context: Context): RacesCalendarLogger {
            return RacesCalendarLogger(context)
        }
    }
}
