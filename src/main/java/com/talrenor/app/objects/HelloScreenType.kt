/*
 * Two screen kinds, warning and info, used by HelloScreen.type.
 */
package com.talrenor.app.objects

enum class HelloScreenType {
    warning, info
}
