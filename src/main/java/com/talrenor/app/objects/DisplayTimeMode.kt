/*
 * Lists three time display modes, with ordinals 0 to 2 in declared order.
 */
package com.talrenor.app.objects

enum class DisplayTimeMode {
    total,
    elapsed,
    estimated,
}
