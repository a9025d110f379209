/*
 * Single mutable field holding a token string, named token.
 */
package com.talrenor.app.network

class FcmTokenRequest(var token: String)
