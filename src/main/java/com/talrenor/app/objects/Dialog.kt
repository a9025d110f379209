/*
 * One dialog thread; Gson reads threadId from the JSON key thread_id, and the class is
 * Serializable.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Dialog(
    val statistics:StatisticsX,
    @SerializedName("thread_id")
    val threadId:String,
    val title:String,
    val type:String
):Serializable
