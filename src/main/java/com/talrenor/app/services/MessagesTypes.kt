/*
 * Names three message kinds: promo, hello_screen and community_notification.
 */
package com.talrenor.app.services

enum class MessagesTypes {
    promo, hello_screen, community_notification
}
