/*
 * Wraps one read-only DialogMessageData in a field named message.
 */
package com.talrenor.app.network

class DialogMessageRequestData(val message: DialogMessageData)
