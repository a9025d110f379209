/*
 * Story navigation callbacks: next, previous, completion and closing.
 */
package com.talrenor.app.stories

interface StoriesDelegate {
    fun onNext()
    fun onPrev()
    fun onComplete()
    fun close()
}
