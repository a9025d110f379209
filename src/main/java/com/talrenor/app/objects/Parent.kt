/*
 * Identifies a parent by a non-null type, an optional id and an optional quote; all three
 * properties are mutable.
 */
package com.talrenor.app.objects

data class Parent(
    var type: String,
    var id: Int?,
    var quote: String?
): java.io.Serializable
