package com.talrenor.app.common

import android.content.Context
import android.content.SharedPreferences
import com.talrenor.app.SimpleRunWearableApplication

// The watch's settings, kept in the application's SharedPreferences (the phone app has its own, larger Settings)
object Settings {

    private val preferences: SharedPreferences
        get() = SimpleRunWearableApplication.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    // the phone's language, sent over the Data Layer
    var language: String?
        get() = preferences.getString("language", null)
        set(value) = preferences.edit().putString("language", value).apply()

    // set by a screen that took a new language, so the main menu recreates itself when shown again
    var languageDidChange: Boolean
        get() = preferences.getBoolean("languageDidChange", false)
        set(value) = preferences.edit().putBoolean("languageDidChange", value).apply()
}
