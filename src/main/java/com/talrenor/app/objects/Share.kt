/*
 * Serializable holder of three link strings, any of which may be null.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Share(

    val web_url: String?,

    val image_url: String?,

    val plain_url: String?

) : Serializable
