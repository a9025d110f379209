/*
 * Nine in-app destination kinds; valueOf needs these exact lowercase names.
 */
package com.talrenor.app.objects

enum class InAppLinkType {
    metronome, tempo_speed, distance_tempo, pulse_zones,
    running_metrics, timer_interval, news_articles, youtube, races
}
