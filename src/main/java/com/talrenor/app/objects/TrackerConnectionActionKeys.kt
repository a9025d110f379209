/*
 * An enum of tracker connection action keys, with connecting as its only constant.
 */
package com.talrenor.app.objects

enum class TrackerConnectionActionKeys {
    connecting
}
