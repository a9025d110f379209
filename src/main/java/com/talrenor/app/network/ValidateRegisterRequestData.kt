/*
 * Wraps a UserRegisterData under the field name user.
 */
package com.talrenor.app.network

class ValidateRegisterRequestData(var user: UserRegisterData)
