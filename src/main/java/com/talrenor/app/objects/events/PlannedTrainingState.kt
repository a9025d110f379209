/*
 * A fixed set of three lowercase state names for a planned training.
 */
package com.talrenor.app.objects.events

enum class PlannedTrainingState {
    planned,
    completed,
    passed
}
