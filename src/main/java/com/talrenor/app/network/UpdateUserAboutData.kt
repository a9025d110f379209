/*
 * Wraps one non-null UserAboutData value under the user field.
 */
package com.talrenor.app.network

class UpdateUserAboutData(var user: UserAboutData)
