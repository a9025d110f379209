/*
 * Holds optional tracker statistics together with an optional tracker value.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Tracker
import com.talrenor.app.objects.TrackerStatistics

class TrackerStatisticsResponse(var statistics: TrackerStatistics?, var tracker: Tracker?)
