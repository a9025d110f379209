/*
 * Declares an object with no members in the analytics package.
 */
package com.talrenor.app.analytics

object AnalyticUserProperties {
}
