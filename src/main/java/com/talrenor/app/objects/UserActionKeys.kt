/*
 * One key, signalling that the user was updated.
 */
package com.talrenor.app.objects

enum class UserActionKeys {
    userUpdated
}
