/*
 * A single-constant enum whose lowercase name matches Relation's online_race property.
 */
package com.talrenor.app.objects.events

enum class RelationTypes {
    online_race
}
