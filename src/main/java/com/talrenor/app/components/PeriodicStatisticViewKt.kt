/*
 * Declares an empty class with no members or behavior.
 */
package com.talrenor.app.components

class PeriodicStatisticViewKt
