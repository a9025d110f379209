/*
 * Serializable event icon entry whose image, code, location and name may each be null.
 */
package com.talrenor.app.objects.events

import com.talrenor.app.objects.Image
import java.io.Serializable

data class EventIconType(
    val code: String?,
    val icon: Image?,
    val location: String?,
    val name: String?
) : Serializable
