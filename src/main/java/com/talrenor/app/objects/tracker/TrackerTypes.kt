/*
 * Lists the two tracker kinds, simplerun and sr_apple.
 */
package com.talrenor.app.objects.tracker

enum class TrackerTypes { simplerun, sr_apple }
