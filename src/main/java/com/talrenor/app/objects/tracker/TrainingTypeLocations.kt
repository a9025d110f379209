/*
 * Names the two settings a training type can have: indoor or outdoor.
 */
package com.talrenor.app.objects.tracker

enum class TrainingTypeLocations {
    indoor,
    outdoor
}
