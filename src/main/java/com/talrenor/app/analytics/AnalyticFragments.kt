/*
 * Screen labels sent as the SCREEN_NAME parameter of screen-view events, one per app section or
 * tool. Each logger class pairs its fixed label from here with the caller's class name, so
 * changing a value changes the name recorded for that screen from then on.
 */
package com.talrenor.app.analytics

object AnalyticFragments {
     const val tracker = "Трекер"
     const val community = "Сообщество"
     const val instruments = "Инструменты"
     const val profile = "Профиль"
     const val racesCalendar = "Календарь забегов"
     const val myDay = "Мой день"
     const val photoEditor = "Редактор фото"
     const val calcDistancePace = "Калькулятор дистанцияя/темп"
     const val calcPaceSpeed = "Калькулятор темп/скорость"
     const val calcSneakersSizes = "Калькулятор размера кроссовок"
     const val onlineRace = "Онлайн забег"
     const val intervalTimer = "Интервальный таймер"
     const val metronome = "Метроном"
     const val pulseZones = "Пульсовые зоны"
}
