/*
 * Enum with two constants: login and register.
 */
package com.talrenor.app.fragments

enum class OpenFor {
    login,
    register
}
