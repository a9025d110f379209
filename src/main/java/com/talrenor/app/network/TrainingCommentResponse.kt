/*
 * Pairs an optional comment with an optional tracker training in one object.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.TrackerTraining

class TrainingCommentResponse(var comment: Comment?,
                              var training: TrackerTraining?)
