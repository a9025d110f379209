/*
 * Holds a list of timezones that may be null rather than empty.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Timezone

class TimezonesResponse(var timezones: ArrayList<Timezone>?)
