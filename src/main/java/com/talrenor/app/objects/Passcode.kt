/*
 * Pairs a passcode id with its screen; both are nullable, and the nested PasscodeScreen is also
 * Serializable.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Passcode(
        val passcode_id: Int?,
        val screen: PasscodeScreen?
): Serializable
