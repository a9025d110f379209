/*
 * List of Dialog under threads; null when the key is missing.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Dialog

class UserDialogsResponse(val threads: List<Dialog>?)
