/*
 * Logs whether wired headphones were plugged in or out when it receives the headset plug
 * broadcast. Any other action is ignored, and no state is kept.
 */
package com.talrenor.app.components

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

// Tells when wired headphones are plugged in or out
class WiredHeadsetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != Intent.ACTION_HEADSET_PLUG) return
        // The state extra is 1 when plugged in. A missing extra reads as 0, which counts as
        // unplugged.
        val isPlugged = intent.getIntExtra("state", 0) == 1
        Log.d(TAG, if (isPlugged) "Headset is plugged" else "Headset is unplugged")
    }

    companion object {
        private const val TAG = "WiredHeadsetReceiver"
    }
}
