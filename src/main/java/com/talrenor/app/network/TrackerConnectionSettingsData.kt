/*
 * Wraps one non-null tracker settings value under the settings field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.tracker.TrackerSettings

class TrackerConnectionSettingsData(var settings: TrackerSettings)
