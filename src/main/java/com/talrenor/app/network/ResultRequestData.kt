/*
 * Wraps a single ResultData under the result field.
 */
package com.talrenor.app.network

class ResultRequestData (
        val result: ResultData
)
