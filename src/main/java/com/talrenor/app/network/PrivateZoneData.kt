/*
 * Wraps a non-null PrivateZone under the mutable field zone.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.PrivateZone

class PrivateZoneData (
    var zone: PrivateZone
)
