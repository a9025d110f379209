/*
 * Describes one tariff plan; as a data class, equals compares all five properties.
 */
package com.talrenor.app.fragments.simplaplus

data class TariffPlan(
    val tariffPlanTitle: String,
    val tariffPlanDescription: String,
    val tariffPrice: Double,
    val tariffOptions: ArrayList<String>,
    val tariffSubscriptions: ArrayList<TariffSubscription>
)
