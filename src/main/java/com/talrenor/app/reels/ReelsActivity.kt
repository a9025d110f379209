/*
 * Hosts the reels navigation graph and sets the system UI and action bar for each destination. On
 * creation it reads the originating section from the intent, finds the nav controller and adds a
 * destination listener: the pager screen goes full-screen, and other screens show bars, an up
 * arrow and a title. logFragment sends analytics by that section. setResultAndFinish returns
 * updatedReels to the caller.
 */
package com.talrenor.app.reels

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrenor.app.R
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.analytics.CommunityLogger
import com.talrenor.app.analytics.InstrumentsLogger
import com.talrenor.app.analytics.MyDayLogger
import com.talrenor.app.analytics.OpenFromSection
import com.talrenor.app.analytics.ProfileLogger
import com.talrenor.app.analytics.TrackerLogger
import com.talrenor.app.common.Settings
import com.talrenor.app.common.hideSystemUI
import com.talrenor.app.common.showSystemUI
import com.talrenor.app.databinding.ActivityReelsBinding
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.Page
import com.talrenor.app.objects.Reel

class ReelsActivity : AppCompatActivity(), SimpleRunAnalyticsActivity {

    /**
     * Null until onCreate looks it up; up navigation pops its back stack.
     */
    private var controller: NavController? = null
    private lateinit var mainBinding: ActivityReelsBinding
    /**
     * Public so other code can add reels; setResultAndFinish sends whatever the list holds at that
     * moment.
     */
    var updatedReels = arrayListOf<Reel>()
    override var openFromSection: OpenFromSection? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityReelsBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // A missing extra or a value of another type leaves this null, so logFragment logs
        // nothing.
        openFromSection = intent?.extras?.getSerializable("openFromSection") as? OpenFromSection
        controller = Navigation.findNavController(this, R.id.reels_nav_host_fragment)

        supportActionBar?.setHomeAsUpIndicator(null)
        supportActionBar?.setDisplayShowCustomEnabled(false)

        // Runs on each destination change, so the bars and title follow the screen being shown.
        controller?.addOnDestinationChangedListener { controller, destination, bundle ->
            if (destination.id == R.id.reelsPagerFragment) {
                hideSystemUI(mainBinding.container)
                hideActionBar()
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            } else {
                showSystemUI(mainBinding.container)
                showActionBar()
                // The profile screen keeps its current title. Other screens take the destination
                // label, replaced by a "title" argument when there is one: label "Comments" with
                // title "Likes" shows Likes.
                if (destination.id != R.id.profileFragment) {
                    supportActionBar?.title = destination.label
                    bundle?.getString("title")?.let {
                        supportActionBar?.title = it
                    }
                }
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }

        // A missing user falls back to 0, and id 0 is sent to Crashlytics as an empty id rather
        // than "0".
        val id = Settings.user?.id ?: 0
        FirebaseCrashlytics.getInstance().setUserId(if (id == 0) "" else id.toString())
    }

    private fun hideActionBar() {
        // With animation off, the bar hides or shows at once, along with the system UI change.
        supportActionBar?.setShowHideAnimationEnabled(false);
        supportActionBar?.hide()
    }

    private fun showActionBar() {
        supportActionBar?.setShowHideAnimationEnabled(false);
        supportActionBar?.show()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when there is no controller or nothing is left to pop.
        return controller?.popBackStack() ?: false
    }

    /**
     * Wraps updatedReels in a ReelsResponse with no features and a fixed one-page meta. It then
     * sets this as the OK result under "updatedReels" and closes the activity.
     */
    fun setResultAndFinish() {
        setResult(
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(
                    "updatedReels", ReelsResponse(
                        reels = updatedReels,
                        features = null,
                        meta = Meta(page = Page(1, 1, 1, 1), date = null, cursor = null)
                    )
                )
            }
        )
        finish()
    }

    /**
     * Picks the logger for the section the activity was opened from; a null section logs nothing.
     */
    override fun logFragment(className: String) {
        when(openFromSection) {
            OpenFromSection.myDay -> MyDayLogger.getInstance(this).logMyDayFragment(className)
            OpenFromSection.instruments -> InstrumentsLogger.getInstance(this).logInstrumentsFragment(className)
            OpenFromSection.tracker -> TrackerLogger.getInstance(this).logTrackerFragment(className)
            OpenFromSection.community -> CommunityLogger.getInstance(this).logCommunityFragment(className)
            OpenFromSection.profile -> ProfileLogger.getInstance(this).logProfileFragment(className)
            else -> {}
        }
    }

}
