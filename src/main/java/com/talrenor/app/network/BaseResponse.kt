/*
 * Carries a status, a success flag, an error and a message, and any of them may be null.
 */
package com.talrenor.app.network

class BaseResponse(var status: String?,
                   var success: Boolean?,
                   var error: String?,
                   var message: String?)
