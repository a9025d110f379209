/*
 * Single mutable field holding a password, under the name password.
 */
package com.talrenor.app.network

class DeleteProfileData(var password: String)
