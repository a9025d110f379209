/*
 * Holds a PrivateZone under the mutable field zone, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.PrivateZone

class PrivateZoneResponse (
    var zone: PrivateZone?
)
