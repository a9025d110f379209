/*
 * Holds a token, an error text and an existence flag, each of which may be null.
 */
package com.talrenor.app.network

class AddFcmTokenResponse(var token: String?,
                          var error: String?,
                          var exist: Boolean?
)
