/*
 * Holds separate optional lists of connected and available tracker connections.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrackerConnection

class TrackerConnectionsResponse(var connected: ArrayList<TrackerConnection>?, var available: ArrayList<TrackerConnection>?)
