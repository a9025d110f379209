/*
 * Three message states, pending, success and error, with exact lowercase names.
 */
package com.talrenor.app.objects

enum class MessageStatus {
    pending, success, error
}
