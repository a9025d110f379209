/*
 * Keys for the four actions on a timer training: add, select, update and delete.
 */
package com.talrenor.app.objects

enum class TimerTrainingActionKeys {
    trainingAdded,
    trainingSelected,
    trainingUpdated,
    trainingDeleted
}
