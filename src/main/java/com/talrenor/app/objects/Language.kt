/*
 * Five languages, each holding a two-letter code, an English display title and a Locale whose
 * language part equals that code.
 */
package com.talrenor.app.objects

import java.util.Locale

enum class Language(var code:String, var title:String, var locale:Locale) {
    english("en", "English", Locale("en", "US")),
    russian("ru", "Russian", Locale("ru", "RU")),
    spanish("es", "Spanish", Locale("es", "ES")),
    german("de", "German", Locale("de", "DE")),
    french("fr", "French", Locale("fr", "FR"))
}
