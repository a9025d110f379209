/*
 * Callbacks for interval timer start, stop, pause and progress updates, which may be animated.
 */
package com.talrenor.app.services

interface TimerIntervalsServiceDelegate {

    fun timerWillStart()
    fun timerDidStart()

    fun timerWillStop()
    fun timerDidStop()

    fun timerDidPause()

    fun intervalProgressDidUpdate(animate: Boolean)

}
