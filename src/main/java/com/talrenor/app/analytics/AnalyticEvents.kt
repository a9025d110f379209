/*
 * Event names passed to logEvent; the distance-pace calculator logs all of its events under
 * calcDistancePace.
 */
package com.talrenor.app.analytics

object AnalyticEvents{
    const val calcDistancePace = "Калькулятор_Дистанция_Темп"
    const val racesCalendar = "Календарь_забегов"
    const val share = "Поделиться"
}
