/*
 * Pairs a carousel flag with a nullable list of products.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Product
import java.util.ArrayList

class ProductsCarouselResponse(
    var carousel: Boolean,
    var products: ArrayList<Product>?
)
