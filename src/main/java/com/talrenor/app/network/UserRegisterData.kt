/*
 * Registration fields; Serializable, so it can be put in a Bundle. The password may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Name
import java.io.Serializable

class UserRegisterData(
        var name: Name,
        var email: String,
        var phone: String,
        var password: String?
) : Serializable
