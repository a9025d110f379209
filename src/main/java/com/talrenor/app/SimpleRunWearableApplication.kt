/*
 * Publishes the running Application as a static instance and, when no language is stored yet,
 * saves a default language and asks the first connected node for its language. The default comes
 * from the system locale, but only Russian is kept and anything else becomes English. The question
 * is a message on the language path with an empty body, and the reply is handled by
 * DataLayerListenerService, which overwrites the default.
 */
package com.talrenor.app

import android.app.Application
import android.os.Build
import android.util.Log
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.Language

class SimpleRunWearableApplication : Application() {

    companion object {

        /**
         * Set at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: SimpleRunWearableApplication
            private set

    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // The default and the node request run only when no language is stored, so later launches
        // ask nothing.
        if (Settings.language == null) {
            // API 24 and later expose a locale list whose first entry is the primary locale; older
            // versions have only the single deprecated locale field.
            val defaultLanguage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales[0].language
            } else {
                resources.configuration.locale.language
            }

            // Only Russian is kept from the system locale; everything else falls back to English
            Settings.language = if (defaultLanguage != Language.russian.code) {
                Language.english.code
            } else {
                defaultLanguage
            }

            // Runs after the default is saved, so the app has a language even if no node answers.
            checkConnectionRequestData()
        }
    }

    private var node: Node? = null

    /**
     * A lookup error or an empty node list is ignored, and then no request is sent.
     */
    private fun checkConnectionRequestData() {
        DataLayerListenerService.getNodes(this) {
            val result = it.first
            if (result != null) {
                node = result.firstOrNull()
                if (result.isNotEmpty()) {
                    requestData(result.first())
                }
            }
        }
    }

    /**
     * The body is empty because the path alone is the request; send results are only logged.
     */
    private fun requestData(node: Node) {
        val pingResponse = Wearable.getMessageClient(this)
            .sendMessage(node.id, DataLayerListenerService.GET_LANGUAGE_PATH, byteArrayOf())
        pingResponse.addOnSuccessListener {
            Log.d("MY_TAG", "Message sent success")
        }
        pingResponse.addOnFailureListener {
            Log.d("MY_TAG", "Message sent error: ${it.message}")
        }
    }

}
