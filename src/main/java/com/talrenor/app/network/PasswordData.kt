/*
 * Holds the current, new and confirm password strings, all mutable and non-null.
 */
package com.talrenor.app.network

class PasswordData (
    var current: String,
    var new: String,
    var confirm: String,
)
