/*
 * Lists two agent values, and each constant's name() returns its lowercase identifier exactly as
 * written.
 */
package com.talrenor.app.objects

enum class PaymentAgent {
    app_ios,
    app_android
}
