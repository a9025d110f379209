/*
 * Names the comment status values, published and deleted, as enum constants.
 */
package com.talrenor.app.objects

enum class CommentStatus {
    published, deleted
}
