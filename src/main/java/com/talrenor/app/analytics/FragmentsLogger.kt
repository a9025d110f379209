/*
 * Generic screen-view logger: unlike the section loggers, it sets only SCREEN_CLASS and writes
 * nothing to Logcat, so the event carries no fixed screen label and one instance can serve any
 * fragment.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FragmentsLogger(context:Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)
    companion object{
        fun getInstance(context: Context):FragmentsLogger{
            return FragmentsLogger(context)
        }
    }

    fun logFragment(className:String){
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
