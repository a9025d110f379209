/*
 * Four keys naming training events: added, updated, completed and deleted.
 */
package com.talrenor.app.objects

enum class TrainingActionKeys {
    trainingAdded,
    trainingUpdated,
    trainingCompleted,
    trainingDeleted
}
