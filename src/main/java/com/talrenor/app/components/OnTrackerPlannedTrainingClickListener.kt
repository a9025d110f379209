/*
 * Callbacks for a planned-training tap and a sound-mode button tap.
 */
package com.talrenor.app.components

interface OnTrackerPlannedTrainingClickListener {
    fun onPlannedTrainingClick()

    fun onSoundModeButtonClick()
}
