/*
 * Holds a single Bookmark, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.Bookmark

class BookmarkResponse(var bookmark: Bookmark?)
