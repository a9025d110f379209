/*
 * Holds optional types and recent lists, where recent defaults to null when omitted.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.tracker.TrackerTrainingType

class TrackerTrainingTypesResponse(var types: ArrayList<TrackerTrainingType>?, var recent: ArrayList<TrackerTrainingType>? = null)
