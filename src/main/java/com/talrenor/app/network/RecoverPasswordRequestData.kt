/*
 * Holds one mutable email string as the body of a recovery request.
 */
package com.talrenor.app.network

class RecoverPasswordRequestData(var email: String)
