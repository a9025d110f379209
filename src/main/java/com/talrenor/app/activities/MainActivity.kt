/*
 * Hosts a NavHostFragment whose controller drives the screen. The destination listener keeps the
 * action-bar title and up arrow in step with the current destination, and back and up both pop the
 * nav stack. Shortcut intents are routed into tools from both onCreate and onNewIntent. Results of
 * the link launcher open an in-app link, a web view or an external app. The controller is assigned
 * before handleIntent runs, because handleIntent navigates through it.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.talrenor.app.R
import com.talrenor.app.databinding.ActivityMainBinding
import com.talrenor.app.databinding.PopupBannerViewBinding
import com.talrenor.app.fragments.MainFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.objects.Link

// The phone's main screen before the tabs (MainTabActivity): hosts the legacy `main` graph (MainFragment and the
// tools it opens). "Continue without registration" on the welcome screens comes here.
class MainActivity : SimpleRunActivity() {

    private lateinit var mainBinding: ActivityMainBinding
    private var controller: NavController? = null
    private var popupWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        setupInsetsSetStatusBarColor(mainBinding.mainNavHostFragment, Color.WHITE)

        supportActionBar?.apply {
            elevation = 0f
            setHomeAsUpIndicator(R.drawable.ic_return)
        }

        // Pops the nav stack first. Only when nothing is left to pop (the user is on mainFragment)
        // is the activity finished.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (controller?.popBackStack() != true) finish()
            }
        })

        controller = mainBinding.mainNavHostFragment.getFragment<NavHostFragment>().navController
        // The up arrow is hidden only on mainFragment. Other destinations take their title from
        // the "title" argument, else their label. A web view opened by handleLink passes "", which
        // is not null, so its title stays blank.
        controller?.addOnDestinationChangedListener { _, destination, arguments ->
            supportActionBar?.setDisplayHomeAsUpEnabled(destination.id != R.id.mainFragment)
            title = if (destination.id == R.id.mainFragment) getString(R.string.app_name)
            else arguments?.getString("title") ?: destination.label
        }

        // Only on a fresh start: after recreation the controller restores its own back stack, and
        // navigating again would add the same screen a second time.
        if (savedInstanceState == null) handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the stored one because handleIntent reads `intent`, not its
        // parameter.
        setIntent(intent)
        handleIntent()
    }

    override fun onSupportNavigateUp(): Boolean {
        return controller?.popBackStack() ?: false
    }

    // Shortcuts handed on by the welcome screen open their tools
    private fun handleIntent() {
        val destination = when (intent?.action) {
            ShortcutActions.metronome.action -> R.id.action_mainFragment_to_metronomeFragment
            ShortcutActions.running_metrics.action -> R.id.action_mainFragment_to_recordTrainingPagerFragment
            ShortcutActions.timer_interval.action -> R.id.action_mainFragment_to_timerTrainingsFragment
            else -> return
        }
        // The actions are defined from mainFragment, so any other screen is popped off first and
        // the action resolves from there.
        if (controller?.currentDestination?.id != R.id.mainFragment) controller?.popBackStack(R.id.mainFragment, false)
        controller?.navigate(destination)
    }

    // Fragment manager of the nav host, whose first fragment is the current destination
    val childFragmentManager: FragmentManager
        get() = mainBinding.mainNavHostFragment.getFragment<NavHostFragment>().childFragmentManager

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the activity is started. An in_app link reaches MainFragment only while it is the nav
     * host's first child; a missing link extra or url does nothing.
     */
    val handleLink: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val link = result.data?.extras?.getSerializable("link") as? Link ?: return@registerForActivityResult
                when (link.type) {
                    "in_app" -> (childFragmentManager.fragments.firstOrNull() as? MainFragment)?.handleInAppLink(link)
                    "webview", "bottomsheet" -> controller?.navigate(
                        R.id.action_mainFragment_to_webViewFragment,
                        Bundle().apply {
                            putString("url", link.url)
                            putString("title", "")
                            putBoolean("clearCookies", true)
                        }
                    )
                    else -> link.url?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
        }

    /**
     * Dismisses any banner already shown, then shows a full-width popup over the container at the
     * given gravity. The popup closes when tapped or after 3000 ms.
     */
    fun showMainBanner(text: String, gravity: Int) {
        val bannerBinding = PopupBannerViewBinding.inflate(LayoutInflater.from(this))
        bannerBinding.tvBannerText.text = text
        bannerBinding.cvBannerCard.setOnClickListener { popupWindow?.dismiss() }

        popupWindow?.dismiss()
        popupWindow = PopupWindow(
            bannerBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false
        ).apply {
            isClippingEnabled = false
            animationStyle = R.style.PopupWindowTop
        }
        popupWindow?.showAtLocation(mainBinding.container, gravity, 0, 0)

        Handler(Looper.getMainLooper()).postDelayed({ popupWindow?.dismiss() }, 3000)
    }
}
