/*
 * Carries the user, the api_token and fcm_token strings, a passcode, events info and an error;
 * every field may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Passcode
import com.talrenor.app.objects.User
import com.talrenor.app.objects.events.EventsInfo

class LoginResponse(
        var user: User?,
        var api_token: String?,
        var fcm_token: String?,
        var passcode: Passcode?,
        var error: String?,
        var events: EventsInfo?
)
