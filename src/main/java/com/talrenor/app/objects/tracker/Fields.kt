/*
 * Serializable pair of nullable string lists, named view and manual.
 */
package com.talrenor.app.objects.tracker

import java.io.Serializable

data class Fields(
    val view: ArrayList<String>?,
    val manual: ArrayList<String>?
): Serializable
