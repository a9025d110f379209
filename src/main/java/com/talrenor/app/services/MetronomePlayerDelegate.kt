/*
 * Declares six callbacks for play, stop, BPM updates, and starting, stopping or restarting a
 * slider animation.
 */
package com.talrenor.app.services

interface MetronomePlayerDelegate {
    fun playInListener()
    fun stopInListener()
    fun updateBpmInListener(newBpm: Int)
    fun startAnimateSlider(fromX: Float, duration: Long)
    fun stopAnimateSlider()
    fun restartSliderAnimation()
}
