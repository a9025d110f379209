/*
 * States of the interval timer, with a preparation step before running.
 */
package com.talrenor.app.services

enum class TimerIntervalState {
    stopped,
    prepareRunning,
    running,
    paused
}
