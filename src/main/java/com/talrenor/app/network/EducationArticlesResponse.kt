/*
 * Pairs a list of EducationArticle objects with a Meta; both may be null and both can be
 * reassigned.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.events.EducationArticle

class EducationArticlesResponse(var articles: ArrayList<EducationArticle>?,
                                var meta: Meta?
)
