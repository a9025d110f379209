/*
 * Callbacks a listener gets about a run's lifecycle, state and new readings.
 */
package com.talrenor.app.services

interface RunningMetricsUpdateListener {

    fun didStart()
    fun didStop()
    fun didChangeState()

    fun didGetNewLocation()
    fun didGetNewTempo()
    fun didGetNewActualTempo()
    fun didGetNewSteps()

}
