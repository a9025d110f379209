/*
 * Declares four command constants: start, stop, pause and getState.
 */
package com.talrenor.app.services

enum class ActionWithTimerIntervalService {
    start, stop, pause, getState
}
