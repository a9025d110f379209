package com.talrenor.app.objects.tracker

/**
 * number is a Double and avg_pace is text, while avg_speed is numeric; every field may be null.
 */
data class TrackerTrainingSegment(
    // Номер сегмента
    val number: Double?,

    // Дистанция сегмента
    val distance: Double?,

    // Продолжительность сегмента
    val duration: Double?,

    // Средний темп за сегмент
    val avg_pace: String?,

    // Средняя скорость за сегмент
    val avg_speed: Double?,

    // Набор(сброс) высоты за сегмент
    val ele_diff: Double?,

    // Средний пульс за сегмент
    val heart_rate: Int?

)
