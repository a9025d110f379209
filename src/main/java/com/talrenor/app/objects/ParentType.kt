/*
 * Names two parent kinds, post and comment, in lowercase.
 */
package com.talrenor.app.objects

enum class ParentType {
    post,
    comment,
}
