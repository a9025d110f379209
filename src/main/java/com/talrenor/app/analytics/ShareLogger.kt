/*
 * Records a training share: the training id and the share channel go into one custom Firebase
 * event, with no debug logging.
 */
package com.talrenor.app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.talrenor.app.objects.TrackerTraining

class ShareLogger(context: Context) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logShareTraining(training: TrackerTraining?, via: String) {
        val params = Bundle()
        // A null training makes the safe call yield null, so toString stores the text "null".
        params.putString("Поделились_тренировкой", training?.training_id.toString())
        params.putString("Поделились_через", via)
        analytics.logEvent("Календарь_забегов", params)
    }


    companion object {
        fun getInstance(context: Context): ShareLogger {
            return ShareLogger(context)
        }
    }
}
