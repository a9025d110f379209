// Stand-in for com.abedelazizshe.lightcompressorlibrary.config.Configuration (LightCompressor, not served by the
// Maven registry): the compression settings. This stand-in copies the video as it is, so they are only carried.
package com.abedelazizshe.lightcompressorlibrary.config

import com.abedelazizshe.lightcompressorlibrary.VideoQuality

data class Configuration(
    val quality: VideoQuality,
    val frameRate: Int?,
    val isMinBitrateCheckEnabled: Boolean,
    val videoBitrate: Int?,
    val disableAudio: Boolean,
)
