/*
 * Holds a maximum pulse, kept as a string, with a list of pulse zones.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.PulseZone
import java.util.ArrayList

class PulseZonesData(var max_pulse: String, var pulse_zones: ArrayList<PulseZone>)
