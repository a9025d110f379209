package com.talrenor.app.objects

import java.io.Serializable

class MetronomeBpm : Serializable {
    var id: Int = 0
    /**
     * A bpm of -1 is reserved for the add-preset item (see addBpm).
     */
    var bpm: Int = 0

    // The "add preset" item at the end of the presets list
    val addBpm: MetronomeBpm
        get() = MetronomeBpm().also { it.bpm = -1 }
}
