/*
 * Holds a list of Article objects, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Article

class ArticlesResponse (var articles: ArrayList<Article>?)
