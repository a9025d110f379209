/*
 * Gson-mapped serializable result; SerializedName maps snake_case keys to isPinned, prizePlace and
 * resultId. All fields are nullable; only distance and duration are var, so they can be reassigned
 * after construction.
 */
package com.talrenor.app.objects.results

import com.google.gson.annotations.SerializedName
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventIconType
import java.io.Serializable

data class Result(
    val date: String?,
    @SerializedName("is_pinned")
    val isPinned: Boolean?,
    @SerializedName("prize_place")
    val prizePlace: Int?,
    @SerializedName("result_id")
    val resultId: Int?,
    val title: String?,
    val training: TrackerTraining?,
    val type: EventIconType?,
    val user: ResultsUser?,
    var distance: Double?,
    var duration: Long?
): Serializable
