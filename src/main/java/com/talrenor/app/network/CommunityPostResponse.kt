/*
 * Holds a single CommunityPost, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.CommunityPost

class CommunityPostResponse(var post: CommunityPost?)
