/*
 * Reports that the interval timer screen was opened. The method builds a two-entry bundle, with
 * the given class name under SCREEN_CLASS and the intervalTimer label under SCREEN_NAME, and sends
 * it as the standard SCREEN_VIEW event after a debug log line.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

class IntervalTimerLogger(context:Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)
    companion object{
        fun getInstance(context: Context):IntervalTimerLogger{
            return IntervalTimerLogger(context)
        }
    }

    fun logIntervalTimerFragment(className:String){
        Log.d("MY_TAG", "logIntervalTimerFragment: $className")
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticFragments.intervalTimer)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
