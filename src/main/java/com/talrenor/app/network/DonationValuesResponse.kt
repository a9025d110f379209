package com.talrenor.app.network

/**
 * Holds a list of integer sums and a separate default integer, and both may be null; data class
 * equality compares both.
 */
data class DonationValuesResponse (val sums: List<Int>?, val default: Int?)
