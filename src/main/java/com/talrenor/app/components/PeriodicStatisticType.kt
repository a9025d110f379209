/*
 * Periods a PeriodicStatisticView can show; ALL selects overall totals.
 */
package com.talrenor.app.components

enum class PeriodicStatisticType {
    WEEKLY,
    MONTHLY,
    ANNUAL,
    ALL;
}
