package com.talrenor.app.objects

// A heart rate zone as the phone sends it (the phone computes the zones from its user's maximum heart rate)
class PulseZone(
    var id: Int,
    var title: String,
    var min_value: String,
    var max_value: String,
    var target_pulse: String
)
