/*
 * Wraps one non-null UserProfileData value under the user field.
 */
package com.talrenor.app.network

class UpdateUserProfileData(var user: UserProfileData)
