/*
 * Base activity for the watch screens, doing two jobs for subclasses. Between onResume and onPause
 * it is registered as the Wearable message listener, so subclasses receive messages by overriding
 * the empty onMessageReceived and get none while paused. Before any view is created,
 * attachBaseContext swaps in a context whose resources use the language stored in Settings,
 * defaulting to English.
 */
package com.talrenor.app.activities

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.Language
import java.util.Locale

open class SimpleRunWearableActivity : FragmentActivity(), MessageClient.OnMessageReceivedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        Wearable.getMessageClient(this).addListener(this)
    }

    override fun onPause() {
        super.onPause()
        Wearable.getMessageClient(this).removeListener(this)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
    }

    ///LOCALE
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(updateBaseContextLocale(newBase))
    }

    internal fun updateBaseContextLocale(context: Context): Context {

        val language =  Settings.language?:Language.english.code

        val locale = Locale(language)
        // This also replaces the process-wide default locale, which changes formatting throughout
        // the app and not only in this activity.
        Locale.setDefault(locale)

        // From API 25 on, a new context built from a copied configuration is returned; on API 24
        // and below, the existing resources are changed in place and the same context is returned.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else updateResourcesLocaleLegacy(context, locale)

    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        if (Build.VERSION.SDK_INT <= 25) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                baseContext.createConfigurationContext(overrideConfiguration)
            } else {
                // On API 24 and below, the override configuration is written into the activity's
                // resources before the framework applies it.
                resources.updateConfiguration(overrideConfiguration, baseContext.resources.displayMetrics)
            }
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }
}
