/*
 * The two states that pick the drawer menu and run the timer.
 */
package com.talrenor.app.activities

enum class RunningMetricsServiceState {
    stopped,
    started
}
