/*
 * Passes every uncaught exception on to the handler that was the default when this object was
 * constructed.
 */
package com.talrenor.app.components

import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.database.SimpleRunDatabase

class SimpleRunUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

    private val db: SimpleRunDatabase = (SimpleRunApplication.database)
    /**
     * This is read once at construction; if it is null, the exception goes no further.
     */
    private var oldHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {

        oldHandler?.uncaughtException(thread, throwable)
    }
}
