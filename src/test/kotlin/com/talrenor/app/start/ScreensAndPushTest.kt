/*
 * Tests of standalone screens and push handling; each screen or service is built directly with
 * Robolectric, with its data passed in the intent, and no backend is started. They cover
 * onboarding pages and closing them into the main tabs, the passcode screen returning its link,
 * MessagingService turning a data message into a local broadcast and a notification that opens
 * StartActivity, and the Health Connect rationale action resolving to
 * PermissionsRationaleActivity.
 */
package com.talrenor.app.start

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.messaging.RemoteMessage
import com.talrenor.app.R
import com.talrenor.app.activities.PasscodeScreenActivity
import com.talrenor.app.activities.PermissionsRationaleActivity
import com.talrenor.app.activities.StartActivity
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.network.OnboardingResponse
import com.talrenor.app.objects.Link
import com.talrenor.app.objects.PasscodeScreen
import com.talrenor.app.onboarding.OnboardActivity
import com.talrenor.app.onboarding.OnboardEntry
import com.talrenor.app.services.MessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensAndPushTest {

    @Test
    fun onboardingShowsItsPagesAndClosingOpensTheMainTabs() {
        // Two pages, so the pager's count can be checked against the input.
        val entries = arrayListOf(
            OnboardEntry(1, "a", "Записывайте тренировки", "Трек и темп", null),
            OnboardEntry(2, "b", "Бегайте вместе", "Забеги", null)
        )
        // The pages reach the activity inside an OnboardingResponse stored under "onboarding".
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardActivity::class.java)
            .putExtra("onboarding", OnboardingResponse(entries))
        val activity = Robolectric.buildActivity(OnboardActivity::class.java, intent).setup().get()
        // The condition holds at once, so this just runs the main looper once: one idle call and
        // no sleep.
        waitUntil(1_000) { true }

        assertEquals(2, activity.findViewById<ViewPager2>(R.id.onboard_view_pager)!!.adapter!!.itemCount)
        // Searches the whole window for the first page's title.
        assertTrue(activity.window.decorView.findViewsWithText("Записывайте тренировки"))
        activity.findViewById<android.view.View>(R.id.btnClose)!!.performClick()

        // Closing records that onboarding was shown and then starts the main tabs.
        assertTrue(Settings.onboardWasShown)
        assertEquals(MainTabActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun passcodeScreenShowsItsTextAndHandsBackTheLink() {
        val link = Link("webview", "Открыть", null, null, "https://app-site.example/passcode", null)
        val intent = Intent(RuntimeEnvironment.getApplication(), PasscodeScreenActivity::class.java)
            .putExtra("passcodeScreen", PasscodeScreen("Ваш код", "Код доступа к программе", link))
        val activity = Robolectric.buildActivity(PasscodeScreenActivity::class.java, intent).setup().get()

        assertEquals("Ваш код", activity.findViewById<TextView>(R.id.tvAlertTitle)!!.text.toString())
        assertEquals("Код доступа к программе", activity.findViewById<TextView>(R.id.etAlertText)!!.text.toString())
        // The action button ends the screen and returns its link.
        activity.findViewById<android.view.View>(R.id.btnActionButton)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The returned link is compared with the one passed in using Link's equals.
        assertEquals(link, shadowOf(activity).resultIntent.getSerializableExtra("link"))
    }

    @Test
    fun pushMessageBecomesANotificationThatOpensTheLauncherAndRefreshesTheProfile() {
        val app = RuntimeEnvironment.getApplication()
        // Grants the notification permission so that posting is allowed on API levels that require
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        var broadcast: Intent? = null
        // Keeps the last intent broadcast with the message-received action.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { broadcast = intent }
        }, IntentFilter(MessagingService.KEY_MESSAGE_RECEIVED))

        // Creates the service through Robolectric so that it has a context and its onCreate has
        // run.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("title", "Новый комментарий")
            putString("body", "Анна ответила вам")
            putString("type", "community_notification")
        }
        // A data-only message; title, body and type all come from the bundle.
        service.onMessageReceived(RemoteMessage(data))
        // Waits up to one second for the broadcast.
        waitUntil(1_000) { broadcast != null }

        assertEquals("community_notification", broadcast?.getStringExtra("type"))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Picks the notification with the message body and a tap intent; any other posted
        // notifications are skipped.
        val shown = notifications.first { shadowOf(it).contentText == "Анна ответила вам" && it.contentIntent != null }
        assertEquals("Новый комментарий", shadowOf(shown).contentTitle)
        // The intent the notification would open, as Robolectric recorded it.
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(StartActivity::class.java.name, opened.component?.className)
        // The message type is passed on to the launcher.
        assertEquals("community_notification", opened.getStringExtra("type"))
    }

    private fun android.view.View.findViewsWithText(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        // Fills the list with views under this one whose text contains the given string, ignoring
        // case.
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }

    @Test
    fun healthConnectsRationaleActionOpensThePermissionsRationale() {
        val app = RuntimeEnvironment.getApplication()
        // The package is set, so resolution only looks at this app's activities.
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
        // Shows the manifest routes the Health Connect rationale action to
        // PermissionsRationaleActivity.
        assertEquals(PermissionsRationaleActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(PermissionsRationaleActivity::class.java, intent).setup().get()
        // The activity has set exactly one content view.
        assertEquals(1, activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.childCount)
    }
}
