/*
 * Shows a swipeable series of onboarding pages taken from the launch intent's extras, with a page
 * indicator that follows the pager. The extras supply the entries, a greeting screen object and an
 * event count. The entries feed both the pager adapter and the indicator's dot count, so the two
 * always match in size. Tapping close records in Settings that onboarding was shown, opens the
 * main tab screen with the greeting object passed on, and finishes this screen.
 */
package com.talrenor.app.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import com.talrenor.app.activities.SimpleRunActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.ActivityOnboardBinding
import com.talrenor.app.network.OnboardingResponse
import com.talrenor.app.objects.HelloScreen

class OnboardActivity : SimpleRunActivity() {

    private lateinit var mainBinding: ActivityOnboardBinding
    private var onboarding: OnboardingResponse? = null
    private var helloScreen: HelloScreen? = null
    private var numberOfEventsToday: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityOnboardBinding.inflate(layoutInflater)

        setContentView(mainBinding.root)

        // An always-enabled callback consumes every back press, so the system back gesture does
        // not leave this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })

        // The safe casts yield null when an extra is missing or has another type. Later lines fall
        // back to an empty list or to 0 in that case.
        onboarding = intent?.extras?.getSerializable("onboarding") as? OnboardingResponse
        helloScreen = intent?.extras?.getSerializable("helloScreen") as? HelloScreen
        numberOfEventsToday = intent?.extras?.getInt("number_of_events_today", 0) ?: 0

        mainBinding.pageIndicator.count = onboarding?.onboarding_entries?.size ?: 0


        var onboardViewPageAdapter = OnboardViewPagerAdapter(supportFragmentManager, lifecycle)
        onboardViewPageAdapter.onboard = onboarding?.onboarding_entries ?: ArrayList()

        mainBinding.onboardViewPager.adapter = onboardViewPageAdapter

        // The limit equals the entry count, so every page stays alive; for example, 4 entries give
        // a limit of 4. An empty list is raised to 1 because ViewPager2 rejects a limit below 1,
        // and a null list gives 3.
        mainBinding.onboardViewPager.setOffscreenPageLimit((onboarding?.onboarding_entries?.size)?.coerceAtLeast(1) ?: 3)
        mainBinding.onboardViewPager.registerOnPageChangeCallback(onPageChangeCallback)

        mainBinding.btnClose.setOnClickListener {
            // Sets the flag before navigating.
            Settings.onboardWasShown = true
            startApp()
        }
    }

    private fun startApp() {
        val intent = Intent(this, MainTabActivity::class.java)
        intent.putExtra("number_of_events_today", 0)
        intent.putExtra("helloScreen", helloScreen)
        startActivity(intent)
        // Finishing removes onboarding from the back stack, so back from the main screen does not
        // return here.
        finish()
    }


    /**
     * Moves the indicator's selected dot to whichever page the pager settles on.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            mainBinding.pageIndicator.setSelected(position)
        }
    }
}
