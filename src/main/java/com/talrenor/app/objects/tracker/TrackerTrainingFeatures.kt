package com.talrenor.app.objects.tracker

/**
 * Every flag is nullable, so null is a third state besides true and false.
 */
data class TrackerTrainingFeatures(
    // Включает ли тренировка сведения о наборе или сбросе высоты.
    val has_ele_diff: Boolean?,

    // Включает ли тренировка сведения о пульсе атлета. Если false – в результатах тренировки не будет пульса.
    val has_heart_rate: Boolean?,

    // Тип тренировки.
    val movement_type: String?,
)
