/*
 * Carries a single passcode string in a mutable, non-null field.
 */
package com.talrenor.app.network

class PasscodeRequestData (
    var passcode: String
)
