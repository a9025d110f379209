/*
 * Immutable text and colour pair; equality compares both nullable fields.
 */
package com.talrenor.app.objects

data class Label(val text:String?, val color:String?)
