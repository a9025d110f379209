/*
 * Sends a screen-view event when the community section is shown. The caller passes its class name,
 * which is written to the debug log and to SCREEN_CLASS; SCREEN_NAME is fixed to the community
 * label. Each getInstance call returns a new object.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

class CommunityLogger(context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)
    companion object{
        fun getInstance(context: Context):CommunityLogger{
            return CommunityLogger(context)
        }
    }

    fun logCommunityFragment(className:String){
        Log.d("MY_TAG", "logCommunityFragment: $className")
        val analyticsEventBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME,AnalyticFragments.community)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, analyticsEventBundle)
    }
}
