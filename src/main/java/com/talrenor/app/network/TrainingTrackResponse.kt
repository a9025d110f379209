/*
 * Holds an optional tracker training track under the track field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.TrackerTrainingTrack

class TrainingTrackResponse(var track: TrackerTrainingTrack?)
