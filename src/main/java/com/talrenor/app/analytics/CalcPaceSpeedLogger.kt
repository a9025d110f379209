/*
 * Records a screen-view event for the pace/speed calculator, logging the caller's class name to
 * Logcat first. The event carries the given class name as SCREEN_CLASS and the fixed calcPaceSpeed
 * label as SCREEN_NAME; getInstance creates a fresh logger on each call.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

class CalcPaceSpeedLogger(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)
    companion object{
        fun getInstance(context: Context):CalcPaceSpeedLogger{
            return CalcPaceSpeedLogger(context)
        }
    }

    fun logCalcPaceSpeedFragment(className:String){
        Log.d("MY_TAG", "logCalcPaceSpeedFragment: $className")
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticFragments.calcPaceSpeed)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
