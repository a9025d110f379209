// Stand-in for com.abedelazizshe.lightcompressorlibrary.VideoQuality (com.github.AbedElazizShe:LightCompressor, not
// served by the Maven registry). Kept in the Configuration; this stand-in does not re-encode (see VideoCompressor).
package com.abedelazizshe.lightcompressorlibrary

enum class VideoQuality { LOW, MEDIUM, HIGH }
