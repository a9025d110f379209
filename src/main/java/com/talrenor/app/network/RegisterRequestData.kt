/*
 * Wraps a UserRegisterData under the user field and implements Serializable.
 */
package com.talrenor.app.network

import java.io.Serializable

class RegisterRequestData(var user: UserRegisterData) : Serializable
