/*
 * Declares three constant modes, speaker, vibro and speakerVibro, and nothing else.
 */
package com.talrenor.app.fragments

enum class SpeakerMode {
    speaker,
    vibro,
    speakerVibro
}
