/*
 * Lists five size systems; their names match the unit strings that SneakersSizes uses.
 */
package com.talrenor.app.objects

enum class SneakersSizeUnits {
    US,
    UK,
    RUS,
    EUR,
    CM
}
