/*
 * A two-constant enum whose names are the lowercase words show and skip.
 */
package com.talrenor.app.objects.events

enum class UndefinedBehaviourTypes {
    show,
    skip
}
