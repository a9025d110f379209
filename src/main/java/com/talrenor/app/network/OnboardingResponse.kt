/*
 * Holds a nullable list of onboarding entries and implements java.io.Serializable.
 */
package com.talrenor.app.network

import com.talrenor.app.onboarding.OnboardEntry
import java.io.Serializable
import java.util.ArrayList

class OnboardingResponse(
        var onboarding_entries: ArrayList<OnboardEntry>?)

    : Serializable
