/*
 * Wraps one non-null PostData in a field named post.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.PostData

class AddPostData(var post: PostData)
