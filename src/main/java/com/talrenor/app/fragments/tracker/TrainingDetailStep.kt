package com.talrenor.app.fragments.tracker

/** A segment length offered for the training analysis: chip text and the step in metres sent to the server. */
data class TrainingDetailStep(val name: String, val value: Int)
