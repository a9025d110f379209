/*
 * Holds a single EducationArticle, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.events.EducationArticle

class EducationArticleResponse (var article: EducationArticle?)
