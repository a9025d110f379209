/*
 * Declares a listener that receives each new non-null location.
 */
package com.talrenor.app.location

import android.location.Location

interface LocationServiceInterface {
    fun locationChanged(location: Location)
}
