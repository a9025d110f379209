/*
 * Lists the reminder choices for a planned training; toString gives the Russian label to display,
 * and value() gives the string that goes with it.
 */
package com.talrenor.app.fragments.v3

enum class PlannedTrainingReminderValues {
    dontRemind {
        override fun toString() = "Не напоминать"
        // dontRemind and onTheSameDay both return an empty value, so value() alone cannot tell
        // them apart; compare the constants instead.
        override fun value() = ""
    },
    onTheSameDay {
        override fun toString() = "В тот же день"
        override fun value() = ""
    },
    forOneDay {
        override fun toString() = "За 1 день"
        // The values are ISO 8601 durations: P1D is one day and P2D is two days.
        override fun value() = "P1D"
    },
    forTwoDays {
        override fun toString() = "За 2 дня"
        override fun value() = "P2D"
    };
    abstract fun value(): String

}
