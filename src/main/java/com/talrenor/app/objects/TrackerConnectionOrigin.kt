/*
 * An enum of the two mobile origins a tracker connection can record: iOS and Android.
 */
package com.talrenor.app.objects

enum class TrackerConnectionOrigin {
    mobile_ios,
    mobile_android
}
