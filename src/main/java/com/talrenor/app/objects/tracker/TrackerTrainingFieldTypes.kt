/*
 * Gives each field type code the Russian caption shown above its value. Entry names are spelled
 * like the type strings of TrackerTrainingField, so a type such as "distance_km" matches the entry
 * of the same name. Each entry overrides the abstract fieldName with a getter that returns fixed
 * text and a setter that ignores what it is given.
 */
package com.talrenor.app.objects.tracker

enum class TrackerTrainingFieldTypes {
    distance_km {
        override var fieldName: String
            get() = "Дистанция, км"
            set(value) {}
    },
    distance_m {
        override var fieldName: String
            get() = "Дистанция, м"
            set(value) {}
    },
    training_time {
        override var fieldName: String
            get() = "Время"
            set(value) {}
    },
    cur_speed_km {
        override var fieldName: String
            get() = "Скорость"
            set(value) {}
    },
    avg_speed_km {
        override var fieldName: String
            get() = "Ср. скорость"
            set(value) {}
    },
    max_speed_km {
        override var fieldName: String
            get() = "Макс. скорость"
            set(value) {}
    },
    cur_pace_km {
        override var fieldName: String
            get() = "Темп"
            set(value) {}
    },
    avg_pace_km {
        override var fieldName: String
            get() = "Ср. темп"
            set(value) {}
    },
    /**
     * Uses the same caption as avg_pace_km, so the caption alone does not show which of the two
     * pace units applies.
     */
    avg_pace_100m {
        override var fieldName: String
            get() = "Ср. темп"
            set(value) {}
    },
    max_pace_100m {
        override var fieldName: String
            get() = "Лучший темп"
            set(value) {}
    },
    ele_diff_m {
        override var fieldName: String
            get() = "Набор высоты"
            set(value) {}
    };

    abstract var fieldName: String
}
