/*
 * Read-only name, email and phone, with data-class equality and copy.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Name

data class UserRegisterInOrderData (
    val name: Name,
    val email: String,
    val phone: String,
)
