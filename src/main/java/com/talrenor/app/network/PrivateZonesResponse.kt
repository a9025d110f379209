/*
 * Pairs a nullable list of private zones with a nullable Meta.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.PrivateZone
import java.util.ArrayList

class PrivateZonesResponse(
    var zones: ArrayList<PrivateZone>?,
    var meta: Meta?
)
