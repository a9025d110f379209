/*
 * Email and password pair, both non-null and mutable.
 */
package com.talrenor.app.network

class LoginRequestData(
        var email: String,
        var password: String
)
