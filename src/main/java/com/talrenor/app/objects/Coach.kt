/*
 * Serializable coach details, with a nullable description, a TrackerTrainingType and a contact
 * Link, referenced by AbstractUser.coach.
 */
package com.talrenor.app.objects

import com.talrenor.app.objects.tracker.TrackerTrainingType

import java.io.Serializable

data class Coach(
    val description: String?,
    val training_type: TrackerTrainingType?,
    val contact_link: Link?
) : Serializable
