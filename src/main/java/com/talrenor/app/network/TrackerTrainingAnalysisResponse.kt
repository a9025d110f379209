/*
 * Holds an optional tracker training analysis under the analysis field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.tracker.TrackerTrainingAnalysis

class TrackerTrainingAnalysisResponse(var analysis: TrackerTrainingAnalysis?)
