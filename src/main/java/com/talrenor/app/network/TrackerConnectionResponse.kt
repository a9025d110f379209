/*
 * Holds an optional tracker connection together with an optional redirect_url string.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrackerConnection

class TrackerConnectionResponse(var connection: TrackerConnection?, var redirect_url: String?)
