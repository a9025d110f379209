/*
 * Holds a hello_screen object and an error string; either may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.HelloScreen

class HelloScreenResponse(
        var hello_screen: HelloScreen?,
        var error: String?
        )
