/*
 * One dialog message; Gson maps the JSON key message_id to messageId, and the other properties by
 * name.
 */
package com.talrenor.app.objects

import com.google.gson.annotations.SerializedName

data class DialogMessage(
    val date:String,
    val direction:String,
    @SerializedName("message_id")
    val messageId:Int,
    val status:String,
    val text:String
)
