/*
 * Wraps message info in a single non-null field.
 */
package com.talrenor.app.objects

data class StatisticsX(
        val messages: MessagesInfo
)
