/*
 * Decides the first screen in steps, each waiting on a callback. A user with no token who has not
 * turned off the welcome screen goes to WelcomeActivity. Otherwise the app fetches the hello
 * screen, then today's event count. It then opens the main tabs, or, if onboarding was never
 * shown, fetches the onboarding data and opens OnboardActivity. Every branch ends in open, which
 * finishes this activity.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.MyProfileResponse
import com.talrenor.app.network.OnboardingResponse
import com.talrenor.app.objects.HelloScreen
import com.talrenor.app.onboarding.OnboardActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The launcher: shortcuts, push notifications and deep links come in here too. It chooses the first screen
// (welcome, onboarding or the main tabs) and hands the intent's extras, action and data on to it.
class StartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both conditions must hold. A logged-out user with not_show_welcome_anymore set follows
        // the same flow as a logged-in user.
        if (Settings.userToken.isNullOrEmpty() && !Settings.not_show_welcome_anymore) {
            open(Intent(this, WelcomeActivity::class.java))
            return
        }

        SimpleRunApplication.instance.getHelloScreen { helloScreen ->
            getNumberOfEventsToday { numberOfEventsToday ->
                if (Settings.onboardWasShown) {
                    openMainTab(helloScreen, numberOfEventsToday)
                } else {
                    // A failed request gives null here, and null or empty entries fall back to the
                    // main tabs.
                    getOnboarding { onboarding ->
                        if (onboarding?.onboarding_entries.isNullOrEmpty()) {
                            openMainTab(helloScreen, numberOfEventsToday)
                        } else {
                            val intent = Intent(this, OnboardActivity::class.java)
                            intent.putExtra("onboarding", onboarding)
                            intent.putExtra("helloScreen", helloScreen)
                            intent.putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, numberOfEventsToday)
                            open(intent)
                        }
                    }
                }
            }
        }
    }

    private fun openMainTab(helloScreen: HelloScreen?, numberOfEventsToday: Int) {
        val intent = Intent(this, MainTabActivity::class.java)
        // The hello screen extra is set only when one came back. The events count is always set,
        // and it is 0 when unknown.
        helloScreen?.let { intent.putExtra("helloScreen", it) }
        intent.putExtra(MainTabActivity.NUMBER_OF_EVENTS_TODAY, numberOfEventsToday)
        open(intent)
    }

    private fun open(next: Intent) {
        // Copies the launching intent's extras, action and data, so a shortcut, notification or
        // deep link reaches the next screen. putExtras replaces extras already set under the same
        // keys, such as helloScreen.
        intent?.extras?.let { next.putExtras(it) }
        next.action = intent?.action
        next.data = intent?.data
        startActivity(next)
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
        // Finishing removes this screen from the back stack, so Back does not return to it.
        finish()
    }

    // Today's events choose the first tab; only a logged-in user has them
    private fun getNumberOfEventsToday(completion: (Int) -> Unit) {
        if (Settings.userToken.isNullOrEmpty()) {
            completion(0)
            return
        }
        API_V2.create().getMyProfile().enqueue(object : Callback<MyProfileResponse> {
            override fun onResponse(call: Call<MyProfileResponse>, response: Response<MyProfileResponse>) {
                // A missing body, events or today value all become 0, as does a failure below.
                // Either way, completion runs once per request.
                completion(response.body()?.events?.today ?: 0)
            }

            override fun onFailure(call: Call<MyProfileResponse>, t: Throwable) {
                Log.d("MY_TAG", "${t.localizedMessage}, ${t.message}")
                completion(0)
            }
        })
    }

    private fun getOnboarding(completion: (OnboardingResponse?) -> Unit) {
        API.createWithTimeout(this).getOnboarding().enqueue(object : Callback<OnboardingResponse> {
            override fun onResponse(call: Call<OnboardingResponse>, response: Response<OnboardingResponse>) {
                completion(response.body())
            }

            override fun onFailure(call: Call<OnboardingResponse>, t: Throwable) {
                Log.d("MY_TAG", "${t.localizedMessage}, ${t.message}")
                completion(null)
            }
        })
    }
}
