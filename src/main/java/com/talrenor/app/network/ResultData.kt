/*
 * Describes a result with a title, type, date and optional distance and duration. Gson's
 * @SerializedName maps the camelCase properties to snake_case JSON keys, for example typeId to
 * type_id.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResultData(
        val title: String,
        val type: String,
        @SerializedName("type_id")
        val typeId: Int,
        @SerializedName("training_id")
        val trainingId: Int? = null,
        @SerializedName("prize_place")
        val prizePlace: Int? = null,

        val date: String,
        val distance: Double?,
        val duration: Long?
): Serializable
