/*
 * Sends analytics events for the distance, pace and time calculator. Each change or calculation
 * method reads the current value from the shared Settings object at call time, formats it with
 * Formatter, and logs it under the one calcDistancePace event name, with the parameter key telling
 * which field and which action it was. Callers therefore need to update Settings first, or the old
 * value is sent. A separate method records the screen view with a fixed screen label.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings

import java.util.Date

class CalcDistancePaceLogger(context: Context){
    private val analytics = FirebaseAnalytics.getInstance(context)
    companion object{
        // Builds a new logger on every call instead of caching one; FirebaseAnalytics.getInstance
        // still hands back the app-wide analytics object.
        fun getInstance(context: Context):CalcDistancePaceLogger{
            return CalcDistancePaceLogger(context)
        }
    }

    fun logEventDistanceChanged(){
        val analyticsEventBundle = Bundle().apply {
            // The distance is sent as formatted text, not as a number, so reports see whatever
            // string Formatter.distanceFormat produces.
            putString(AnalyticEventParameters.distanceChanged,
                Formatter.distanceFormat.format(Settings.selectedDistance))
        }

        analytics.logEvent(AnalyticEvents.calcDistancePace, analyticsEventBundle)
    }

    fun logEventTempChanged(){
        val analyticsEventBundle = Bundle().apply {
            // Date(long) reads selectedTemp1 as milliseconds, so the pace has to be stored in that
            // unit for the text to come out right.
            putString(AnalyticEventParameters.paceChanged,
                Formatter.timeFormat_ztz.format(Date(Settings.selectedTemp1)))

        }
        analytics.logEvent(AnalyticEvents.calcDistancePace, analyticsEventBundle)
    }

    fun logEventTimeChanged(){
        val analyticsEventBundle = Bundle().apply {
            putString(AnalyticEventParameters.timeChanged,
                Formatter.timeFullFormat_ztz.format(Date(Settings.selectedTime)))
        }
        analytics.logEvent(AnalyticEvents.calcDistancePace, analyticsEventBundle)
    }

    fun logEventDistanceCalculated(){
        val analyticsEventBundle = Bundle().apply {
            putString(AnalyticEventParameters.distanceCalculated,
                Formatter.distanceFormat.format(Settings.selectedDistance))
        }
        analytics.logEvent(AnalyticEvents.calcDistancePace, analyticsEventBundle)
    }

    fun logEventTempCalculated(){
        val analyticsEventBundle = Bundle().apply {
            putString(AnalyticEventParameters.paceCalculated,
                Formatter.timeFormat_ztz.format(Date(Settings.selectedTemp1)))
        }
        analytics.logEvent(AnalyticEvents.calcDistancePace, analyticsEventBundle)
    }

    fun logEventTimeCalculated(){
        val analyticsEventBundle = Bundle().apply {
            putString(AnalyticEventParameters.timeCalculated,
                Formatter.timeFullFormat_ztz.format(Date(Settings.selectedTime)))
        }
        analytics.logEvent(AnalyticEvents.calcDistancePace, analyticsEventBundle)
    }

    fun logCalcDistancePaceFragment(className:String){
        Log.d("MY_TAG", "logCalcDistancePaceFragment: $className")
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticFragments.calcDistancePace)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
