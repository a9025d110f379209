/*
 * Callbacks for starting, pausing and resuming a story's state.
 */
package com.talrenor.app.stories

interface OnStoryStateChangeListener {
    fun start()
    fun pause()
    fun resume()
}
