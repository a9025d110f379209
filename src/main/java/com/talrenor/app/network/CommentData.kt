/*
 * Wraps one non-null Comment in a field named comment.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Comment

class CommentData(var comment: Comment)
