/*
 * Five size-label lists, one per size system; none of the lists may be null.
 */
package com.talrenor.app.objects

import java.util.ArrayList

data class Sizes (
    val us: ArrayList<String>,
    val uk: ArrayList<String>,
    val rus: ArrayList<String>,
    val eur: ArrayList<String>,
    val cm: ArrayList<String>
)
