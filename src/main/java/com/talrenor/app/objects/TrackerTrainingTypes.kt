/*
 * Holds a user's training types and groups in one Serializable value; has_trainings and types may
 * be null, groups may not.
 */
package com.talrenor.app.objects

import com.talrenor.app.objects.tracker.TrackerTrainingType
import com.talrenor.app.objects.tracker.TrackerTrainingTypeGroup

import java.io.Serializable

data class TrackerTrainingTypes(
    val has_trainings: Boolean?,
    val types: ArrayList<TrackerTrainingType>?,
    val groups: ArrayList<TrackerTrainingTypeGroup>
) : Serializable
