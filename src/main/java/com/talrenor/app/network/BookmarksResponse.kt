/*
 * Pairs a list of Bookmark objects with a Meta, and both may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.events.Bookmark

class BookmarksResponse(var bookmarks: ArrayList<Bookmark>?,
                        var meta: Meta?)
