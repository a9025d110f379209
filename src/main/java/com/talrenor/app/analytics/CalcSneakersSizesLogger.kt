/*
 * Logs a screen view for the sneaker-size calculator. The class name passed in goes both to Logcat
 * under MY_TAG and into SCREEN_CLASS, while SCREEN_NAME is always the calcSneakersSizes label, so
 * the screen is grouped by that label whatever class the caller passes.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

class CalcSneakersSizesLogger(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    companion object {
        fun getInstance(context: Context): CalcSneakersSizesLogger {
            return CalcSneakersSizesLogger(context)
        }
    }

    fun logCalcSneakersSizesFragment(className: String){
        Log.d("MY_TAG", "logCalcSneakersSizesFragment: $className")
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, AnalyticFragments.calcSneakersSizes)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
