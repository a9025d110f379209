/*
 * Holds the parameter keys that CalcDistancePaceLogger puts into its event bundles; each key says
 * which calculator value was changed or calculated, and the formatted value is stored under it.
 */
package com.talrenor.app.analytics

object AnalyticEventParameters {
    const val distanceChanged = "Изменена_дистанция"
    const val paceChanged = "Изменен_темп"
    const val timeChanged = "Изменено_время"
    const val distanceCalculated = "Рассчитана_дистанция"
    const val paceCalculated = "Рассчитан_темп"
    const val timeCalculated = "Рассчитано_время"
    const val followingRaceEvent = "Регистрация_на_мероприятие"
    const val sharedWorkout = "Поделились_тренировкой"
    const val sharedVia = "Поделились_через"
}
