/*
 * Holds optional lists of trainings and content items plus optional meta, and each of the three
 * may be null independently.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.TrackerTraining

class TrackerTrainingsResponse(var trainings: ArrayList<TrackerTraining>?,
                               var items: ArrayList<ContentItem>?,
                               var meta: Meta?)
