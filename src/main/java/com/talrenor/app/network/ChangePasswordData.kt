/*
 * Wraps one non-null PasswordData in a field named password.
 */
package com.talrenor.app.network

class ChangePasswordData(var password: PasswordData)
