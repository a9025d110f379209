/*
 * Profile fields to send, each nullable, with the timezone as a string.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Name

class UserProfileData(
        var name: Name?,
        var email: String?,
        var phone: String?,
        var timezone: String?
)
