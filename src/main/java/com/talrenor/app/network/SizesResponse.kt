/*
 * Holds an optional sizes grid together with an optional list of brands.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Brand
import com.talrenor.app.objects.SizesGrid

class SizesResponse(var sizes: SizesGrid?,
                    var brands: ArrayList<Brand>?)
