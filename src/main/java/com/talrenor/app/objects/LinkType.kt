/*
 * Five link kinds, in_app to youtube; names are exact lowercase identifiers.
 */
package com.talrenor.app.objects

enum class LinkType {
    in_app, webview, bottomsheet, external, youtube
}
