/*
 * Two constants, show and skip, whose name strings are lowercase.
 */
package com.talrenor.app.objects

enum class UndefinedBehaviourType {
    show, skip
}
