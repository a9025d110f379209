/*
 * Holds the nullable status and message strings returned for a recovery request.
 */
package com.talrenor.app.network

class RecoverPasswordResponse(
        var status: String?,
        var message: String?
)
