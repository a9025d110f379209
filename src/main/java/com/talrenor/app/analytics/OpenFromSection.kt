/*
 * Lists seven section identifiers, each a lowercase constant with no attached data.
 */
package com.talrenor.app.analytics

enum class OpenFromSection {
    myDay,
    instruments,
    tracker,
    community,
    profile,
    onlineRace,
    simplaPlus
}
