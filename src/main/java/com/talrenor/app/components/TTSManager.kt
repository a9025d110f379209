package com.talrenor.app.components

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import java.util.Locale

// Speaks texts with the system text-to-speech engine; what is asked before the engine is ready is spoken once it is
class TTSManager(context: Context) : TextToSpeech.OnInitListener {

    private val tts = TextToSpeech(context, this)
    private var isLoaded = false
    private var locale: Locale? = null
    private val pendingTexts = ArrayList<String>()

    override fun onInit(status: Int) {
        // After a failed init isLoaded stays false. Texts are then only stored as pending and
        // never spoken.
        if (status != TextToSpeech.SUCCESS) {
            Log.e(TAG, "Initialization failed: $status")
            return
        }
        isLoaded = true
        // The chosen language is applied before the pending text is spoken.
        locale?.let { applyLanguage(it) }
        pendingTexts.forEach { speak(it, TextToSpeech.QUEUE_ADD) }
        pendingTexts.clear()
    }

    fun setLanguage(locale: Locale) {
        this.locale = locale
        if (isLoaded) applyLanguage(locale)
    }

    // Replaces whatever is being spoken with the text
    fun initQueue(text: String?) {
        if (text.isNullOrEmpty()) return
        if (isLoaded) {
            speak(text, TextToSpeech.QUEUE_FLUSH)
        } else {
            // While waiting, only the latest text is kept, matching the flush it would get once
            // the engine is ready.
            pendingTexts.clear()
            pendingTexts.add(text)
        }
    }

    private fun applyLanguage(locale: Locale) {
        val result = tts.setLanguage(locale)
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e(TAG, "Language $locale is not supported")
        }
    }

    private fun speak(text: String, queueMode: Int) {
        // The utterance id is the text's hash, so repeated texts share an id.
        tts.speak(text, queueMode, null, text.hashCode().toString())
    }

    // Releases the engine; call when the owning screen is destroyed
    fun shutdown() {
        // After shutdown isLoaded is false, so later initQueue calls only store the text.
        isLoaded = false
        pendingTexts.clear()
        tts.stop()
        tts.shutdown()
    }

    companion object {
        private const val TAG = "TTSManager"
    }
}
