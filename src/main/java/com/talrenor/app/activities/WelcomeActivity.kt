/*
 * Hosts the welcome flow in a navigation host and keeps the action bar's title and up arrow in
 * step with the current destination. Back presses go to an open web view first, then to the nav
 * back stack. On a fresh start and on each new intent, it reads extras asking for promo, hello or
 * passcode screens, and forwards shortcut or view actions to MainActivity before finishing. Link
 * results from launched activities come in through handleLink and are sent, by link type, to a
 * browser intent, a web view destination or the current MainFragment.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.databinding.ActivityWelcomeBinding
import com.talrenor.app.fragments.LoginFragment
import com.talrenor.app.fragments.MainFragment
import com.talrenor.app.fragments.RecoverPasswordFragment
import com.talrenor.app.fragments.RecoverPasswordResultFragment
import com.talrenor.app.fragments.RegisterFragment
import com.talrenor.app.fragments.ShortcutActions
import com.talrenor.app.fragments.WebViewFragment
import com.talrenor.app.objects.HelloScreen
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.PasscodeScreen

class WelcomeActivity : SimpleRunActivity() {

    /**
     * Stays null until onCreate reads it from the nav host; every use is a safe call, so before
     * that, navigation calls do nothing and onSupportNavigateUp returns false.
     */
    private var controller: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mainBinding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        setupInsetsSetStatusBarColor(mainBinding.welcomeNavHostFragment, Color.WHITE)

        // The callback is always enabled, so it takes every back press: first web view history,
        // then the nav stack, and only when both decline does it finish the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // This is also true when the web view has hideActionBar set, and then the press is
                // consumed without any navigation.
                if (checkWebViewCanGoBack()) {
                    return
                }
                if (controller?.popBackStack() == true) {
                    return
                }
                finish()
            }
        })

        supportActionBar?.apply {
            elevation = 0f
            setHomeAsUpIndicator(R.drawable.ic_return)
        }

        controller = mainBinding.welcomeNavHostFragment.getFragment<NavHostFragment>().navController
        // For example, with a "title" argument of "Terms", the title becomes "Terms" instead of
        // the destination label; a null argument keeps the label, and the welcome destination
        // always gets an empty title.
        controller?.addOnDestinationChangedListener { controller, destination, arguments ->

            supportActionBar?.setDisplayHomeAsUpEnabled(destination.id != R.id.welcomeFragment)

            if (destination.id == R.id.welcomeFragment) {
                title = ""
            } else {
                title = destination.label
                arguments?.let {
                    val argTitle = arguments.getString("title")
                    if (argTitle != null) {
                        title = argTitle
                    }
                }
            }

            // The nav host's first child fragment is treated as the current destination, so the
            // web view's action bar is shown again each time a web view destination becomes
            // current.
            if (childFragmentManager.fragments.firstOrNull() is WebViewFragment) {
                (childFragmentManager.fragments.firstOrNull() as WebViewFragment?)?.showActionBar()
            }

        }

        // When the activity is recreated from saved state, the same intent would be handled a
        // second time, so it is only handled on a fresh start.
        if (savedInstanceState == null) handleIntent()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when nothing is popped, for example at the start destination.
        return controller?.popBackStack() ?: false
    }

    /**
     * These four methods replace fragments in R.id.container through the activity's own fragment
     * manager, outside the nav controller, and none of them calls addToBackStack.
     */
    fun toLogin() {
        supportActionBar?.title = getString(R.string.login)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.container, LoginFragment(), "login")
            .commit()
    }

    fun toSignIn() {
        supportActionBar?.title = getString(R.string.signin)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.container, RegisterFragment(), "signin")
            .commit()
    }

    fun toForgotPassword() {
        supportActionBar?.title = getString(R.string.recover_password)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.container, RecoverPasswordFragment(), "recoverPassword")
            .commit()
    }

    fun toRecoverPasswordResult() {
        supportActionBar?.title = getString(R.string.recover_password)
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(
                R.id.container,
                RecoverPasswordResultFragment(),
                "recoverPasswordResult"
            )
            .commit()
    }

    /**
     * Assigned first thing in onCreate; the childFragmentManager getter and everything that uses
     * it depend on that.
     */
    private lateinit var mainBinding: ActivityWelcomeBinding

    // Fragment manager of the nav host, whose first fragment is the current destination
    private val childFragmentManager: FragmentManager
        get() = mainBinding.welcomeNavHostFragment.getFragment<NavHostFragment>().childFragmentManager

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("MY_TAG", "onNewIntent")
        // Without this, handleIntent would read the intent the activity was first started with.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        intent?.extras?.let { extras ->
            val promoId = extras.getString("promo_id")
            if (promoId != null) {
                // Ids of zero or below, such as "0", are ignored.
                val id = promoId.toInt()
                if (id > 0) {
                    SimpleRunApplication.instance.getPromoById(id, this)
                }
            }
            val helloScreenId = extras.getString("hello_screen_id")
            if (helloScreenId != null) {
                val id = helloScreenId.toInt()
                if (id > 0) {
                    // The screen is shown only when the lookup returns a non-null result.
                    SimpleRunApplication.instance.getHelloScreenById(id) { helloScreen ->
                        if (helloScreen != null) {
                            SimpleRunApplication.instance.showHelloScreen(helloScreen, this)
                        }
                    }
                }
            }
            // Each extra is checked on its own, so one intent can set off a promo, a hello screen
            // and a passcode screen together.
            val helloScreen = extras.getSerializable("helloScreen") as? HelloScreen
            if (helloScreen != null) {
                SimpleRunApplication.instance.showHelloScreen(helloScreen, this)
            }
            val passcodeScreen = extras.getSerializable("passcodeScreen") as? PasscodeScreen
            if (passcodeScreen != null) {
                SimpleRunApplication.instance.showPasscodeScreen(passcodeScreen, this)
            }
        }
        val action = intent?.action
        // Matching intents are handed to MainActivity with their extras and action copied over,
        // and this activity finishes so it does not stay behind it.
        if (action != null && (
                    action == ShortcutActions.metronome.action
                            || action == ShortcutActions.running_metrics.action
                            || action == ShortcutActions.timer_interval.action
                            || action == Intent.ACTION_VIEW
                    )
        ) {
            SimpleRunApplication.instance.onContinueInApp(true)
            val intent2 = Intent(this, MainActivity::class.java)
            intent?.extras?.let {
                intent2.putExtras(it)
            }
            intent?.action?.let {
                intent2.action = it
            }
            startActivity(intent2)
            overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in)
            finish()
        }
    }

    private fun checkWebViewCanGoBack(): Boolean {
        val fragment = childFragmentManager.fragments.firstOrNull()
        if (fragment is WebViewFragment) {
            // Form pages never step back through history. Otherwise the result is hideActionBar,
            // so a true value swallows the back press.
            if (!fragment.isForm && fragment.canGoBack()) {
                fragment.goBack()
                return true
            } else {
                return fragment.hideActionBar
            }
        }
        return false
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. Results that are not RESULT_OK, or that carry no Link, are ignored.
     */
    val handleLink =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val link = result.data?.extras?.getSerializable("link") as? Link
                if (link != null) {
                    // Both "bottomsheet" and "webview" open the web view destination, and any
                    // unknown type falls back to an external browser intent.
                    when (link.type) {
                        "external" -> handleExternalLink(link)
                        "bottomsheet" -> handleWebViewLink(link)
                        "in_app" -> handleInAppLink(link)
                        "webview" -> handleWebViewLink(link)
                        else -> handleExternalLink(link)
                    }
                }
            }
        }

    private fun handleWebViewLink(link: Link) {
        val arguments = Bundle()
        arguments.putString("url", link.url)
        // This empty title is not null, so the destination-change listener sets the action bar
        // title to "" instead of the destination label.
        arguments.putString("title", "")
        arguments.putBoolean("clearCookies", true)
        // The navigation action is looked up from the current destination in the nav graph.
        controller?.navigate(
            R.id.action_mainFragment_to_webViewFragment,
            arguments
        )
    }

    private fun handleExternalLink(link: Link) {
        // A link without a url does nothing.
        val url = link.url ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun handleInAppLink(link: Link) {
        // Only the current MainFragment can handle in-app links; with any other fragment current,
        // the link is dropped.
        val fragment = childFragmentManager.fragments.firstOrNull()
        if (fragment is MainFragment) {
            fragment.handleInAppLink(link)
        }
    }

}
