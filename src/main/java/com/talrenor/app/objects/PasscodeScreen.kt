/*
 * Holds a passcode screen's title, text and link; when link is non-null, serializing this object
 * needs that Link to be serializable too.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class PasscodeScreen(
        val title: String?,
        val text: String?,
        val link: com.talrenor.app.objects.Link?
): Serializable
