/*
 * Lists five states: stopped, preparing, running, paused and disabled.
 */
package com.talrenor.app.activities

enum class TimerIntervalServiceState {
    stopped,
    prepareRunning,
    running,
    paused,
    disabled
}
