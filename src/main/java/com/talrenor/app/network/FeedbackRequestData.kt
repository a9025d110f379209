/*
 * Request body with an optional name and email and a required, non-null feedback text.
 */
package com.talrenor.app.network

class FeedbackRequestData(
        var name: String?,
        var email: String?,
        var text: String)
