/*
 * Single read-only field holding a message text string.
 */
package com.talrenor.app.network

class DialogMessageData(val text: String)
