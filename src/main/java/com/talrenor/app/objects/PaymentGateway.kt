/*
 * Enumerates two gateway choices, and their name() strings are the lowercase identifiers written
 * here.
 */
package com.talrenor.app.objects

enum class PaymentGateway {
    tinkoff,
    tinkoff_fps
}
