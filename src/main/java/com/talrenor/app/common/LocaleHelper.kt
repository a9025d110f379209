package com.talrenor.app.common

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    // Stores the language and applies it to the process default locale and to the context's resources
    fun setLocale(context: Context, language: String): Context {
        Settings.language = language

        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        return context.createConfigurationContext(configuration)
    }
}
