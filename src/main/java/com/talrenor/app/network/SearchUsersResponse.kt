/*
 * Holds an optional list of authors together with optional meta.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Meta

class SearchUsersResponse(var authors: ArrayList<Author>?,
                          var meta: Meta?)
