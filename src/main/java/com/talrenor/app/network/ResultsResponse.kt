/*
 * Holds an optional list of results together with optional meta.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.results.Result

data class ResultsResponse(
        val results: ArrayList<Result>?,
        val meta: Meta?
)
