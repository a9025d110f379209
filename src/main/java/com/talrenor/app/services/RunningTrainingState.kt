/*
 * Lifecycle states of a running training, from stopped to saving.
 */
package com.talrenor.app.services

enum class RunningTrainingState {
    stopped,
    prepareRunning,
    running,
    paused,
    autoPaused,
    saving
}
