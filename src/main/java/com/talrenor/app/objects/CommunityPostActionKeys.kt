/*
 * Enum keys for post added, post updated and post deleted actions.
 */
package com.talrenor.app.objects

enum class CommunityPostActionKeys {
    postAdded, postUpdated, postDeleted
}
