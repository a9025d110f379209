/*
 * A dialog's list of messages together with its meta object, both read-only.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.DialogMessage
import com.talrenor.app.objects.DialogMessagesMeta

class UserDialogMessagesResponse(
        val messages: List<DialogMessage>,
        val meta: DialogMessagesMeta
)
