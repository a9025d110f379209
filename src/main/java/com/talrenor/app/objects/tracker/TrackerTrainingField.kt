package com.talrenor.app.objects.tracker

import java.io.Serializable

// Поле, в котором только название типа данных и его значение в тренировке.
// По полю с таким type следует сгенерировать заголовок поля, примерно такой: "Дистанция, км"
data class TrackerTrainingField(
    // "distance_km"; "distance_m"; "cur_speed_km"; "avg_speed_km"; "max_speed_km"; "cur_pace_km";
    // "avg_pace_km" "avg_pace_100m"; "max_pace_100m"; "ele_diff_m"; "training_time".
    val type: String?,

    val name: String?,

    // Value которое следует вывести в соответствии с его type.
    // К value в зависимости от type нужно добавить размерность (например: "м", "км/ч" и т.д.)
    var value: String?

) : Serializable
