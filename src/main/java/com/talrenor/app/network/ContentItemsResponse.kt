/*
 * Pairs a list of ContentItem objects with a Meta; both may be null and both can be reassigned.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Meta

class ContentItemsResponse (
    var items: ArrayList<ContentItem>?,
    var meta: Meta?
)
