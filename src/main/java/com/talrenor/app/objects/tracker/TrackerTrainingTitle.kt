/*
 * Holds a training's main title plus nullable from and to strings.
 */
package com.talrenor.app.objects.tracker

import java.io.Serializable

data class TrackerTrainingTitle(

    val from: String?,

    val to: String?,

    // Основной заголовок тренировки.
    val title: String?

) : Serializable
