/*
 * Holds a list of Brand objects, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Brand

class BrandsResponse (var brands: ArrayList<Brand>?)
