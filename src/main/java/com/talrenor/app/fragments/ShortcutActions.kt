package com.talrenor.app.fragments

/**
 * Each action is the prefix plus the entry name, so metronome yields "action.open_metronome";
 * renaming an entry changes its action.
 */
enum class ShortcutActions {
    metronome {
        override var action: String
            get() = actionPrefix + name
            set(value) {}
    },
    running_metrics {
        override var action: String
            get() = actionPrefix + name
            set(value) {}
    },
    timer_interval {
        override var action: String
            get() = actionPrefix + name
            set(value) {}
    };

    var actionPrefix = "action.open_"

    // The action is always derived from the prefix and the entry name; assigned values are ignored.
    abstract var action: String
}
