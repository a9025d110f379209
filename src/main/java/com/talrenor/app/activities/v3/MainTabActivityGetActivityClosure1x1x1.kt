/*
 * Handles the event-details reply: the progress dialog is closed, and any online race in the body
 * is passed, 250 ms later on the main looper, to the first child fragment if it is a
 * CommunityV2Fragment.
 */
package com.talrenor.app.activities.v3

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.talrenor.app.fragments.community.v2.CommunityV2Fragment
import com.talrenor.app.network.EventDetailsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainTabActivityGetActivityClosure1x1x1 internal constructor(private val activity: MainTabActivity) : Callback<EventDetailsResponse> {
    override fun onFailure(call: Call<EventDetailsResponse>, t: Throwable) {
        activity.getProgressDialog()?.dismiss()
        // A failure only closes the dialog and logs; there is no retry and no navigation.
        Log.d("MY_TAG", "ERROR: " + (t.message ?: t.localizedMessage))
    }

    override fun onResponse(call: Call<EventDetailsResponse>, response: Response<EventDetailsResponse>) {
        activity.getProgressDialog()?.dismiss()

        // The body is null on an unsuccessful HTTP reply, so that case and a missing onlineRace
        // both end here.
        val race = response.body()?.onlineRace
        if (race != null) {
            activity.runOnUiThread {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Only the first fragment is checked; any other type drops the race.
                    val fragment = activity.childFragmentManager?.fragments?.firstOrNull()
                    if (fragment is CommunityV2Fragment) {
                        fragment.onChallengeClick(race)
                    }
                }, 250)
            }
        }
    }
}
