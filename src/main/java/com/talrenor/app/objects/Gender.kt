/*
 * Two gender constants; valueOf is case-sensitive, so only "men" or "women" resolve.
 */
package com.talrenor.app.objects

enum class Gender {
    men,
    women
}
