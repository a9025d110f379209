/*
 * Wraps one non-null tracker connection under the connection field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrackerConnection

class TrackerConnectionData(var connection: TrackerConnection)
