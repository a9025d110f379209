/*
 * Declares the three constants distance, temp and time, in that order.
 */
package com.talrenor.app.fragments

enum class CalcTempDistanceValues {
    distance,
    temp,
    time
}
