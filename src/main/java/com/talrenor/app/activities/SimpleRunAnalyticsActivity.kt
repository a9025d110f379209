/*
 * Contract for activities that expose where they were opened from and log the fragments they show.
 */
package com.talrenor.app.activities

import com.talrenor.app.analytics.OpenFromSection

interface SimpleRunAnalyticsActivity {

    val openFromSection: OpenFromSection?

    fun logFragment(className: String)
}
