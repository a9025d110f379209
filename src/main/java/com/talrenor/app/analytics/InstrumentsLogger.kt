/*
 * Records views of the tools section. logInstrumentsFragment prints the class name to the debug
 * log, then logs SCREEN_VIEW with that name as SCREEN_CLASS and the instruments label as
 * SCREEN_NAME; the logger keeps no state beyond its FirebaseAnalytics handle.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

class InstrumentsLogger(context: Context){
    private val analytics = FirebaseAnalytics.getInstance(context)
    companion object{
        fun getInstance(context: Context):InstrumentsLogger{
            return InstrumentsLogger(context)
        }
    }

    fun logInstrumentsFragment(className:String){
        Log.d("MY_TAG", "logInstrumentsFragment: $className")
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticFragments.instruments)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
