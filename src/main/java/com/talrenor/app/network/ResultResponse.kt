/*
 * Pairs a non-null result with optional error and message strings.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.results.Result

data class ResultResponse(
        val result: Result,
        var error: String?,
        var message: String?
)
