/*
 * Coroutine body that registers the user for an online event over the network. When the reply
 * carries an online race, it hands that race to the fragment on the UI thread; any exception is
 * only logged.
 */
package com.talrenor.app.fragments.community.v2

import android.content.Context
import android.util.Log
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.EventDetailsResponse
import kotlinx.coroutines.CoroutineScope

internal class CommunityV2FragmentParticipateInEventClosure(private val context: Context, private val eventId: Int, private val fragment: CommunityV2Fragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // body() is null for an unsuccessful HTTP reply, which leaves response null, so no
            // update follows.
            val response = API_V2.Factory.create(context).participateInOnlineEvent(eventId).body() as EventDetailsResponse?
            val onlineRace = response?.onlineRace
            if (onlineRace != null)
                // activity is null once the fragment is detached, and then the update is skipped.
                fragment.activity?.runOnUiThread {
                    fragment.updateChallenge(onlineRace)
                }
        } catch (e: Exception) {
            Log.d("MY_TAG", "ERROR: " + e.message)
        }
    }
}
