/*
 * Lists reminder lead times, each constant giving an ISO 8601 duration code through value() and a
 * display label through toString(), so toString no longer returns the constant's name.
 */
package com.talrenor.app.fragments.v3

enum class EventReminderValues {
    dontRemind {
        override fun value() = ""
        override fun toString() = "Не напоминать"
    },
    forOneHour {
        override fun value() = "PT1H"
        override fun toString() = "За 1 час"
    },
    forThreeHours {
        override fun value() = "PT3H"
        override fun toString() = "За 3 часа"
    },
    forOneDay {
        override fun value() = "P1D"
        override fun toString() = "За 1 день"
    },
    forOneWeek {
        override fun value() = "P1W"
        override fun toString() = "За 1 неделю"
    };

    abstract fun value(): String
}
