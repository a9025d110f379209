/*
 * Request body whose only field is a nullable fcm_token.
 */
package com.talrenor.app.network

class LogoutRequestData(
        var fcm_token: String?
)
