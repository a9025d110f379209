/*
 * Two constants naming movement measures: average pace and average speed.
 */
package com.talrenor.app.objects

enum class TrainingMovementTypes {
    avg_pace,
    avg_speed
}
