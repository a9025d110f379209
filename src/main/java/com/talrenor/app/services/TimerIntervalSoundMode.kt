/*
 * Whether interval timer sounds play through the speaker or are muted.
 */
package com.talrenor.app.services

enum class TimerIntervalSoundMode {
    speaker,
    mute
}
