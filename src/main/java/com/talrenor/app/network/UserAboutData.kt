/*
 * Gson writes userAbout under the name "about"; a null value is omitted by default.
 */
package com.talrenor.app.network

import com.google.gson.annotations.SerializedName

class UserAboutData(@SerializedName("about") var userAbout: String?)
