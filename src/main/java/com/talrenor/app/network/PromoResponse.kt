/*
 * Wraps a single nullable Promo under the promo field.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Promo

class PromoResponse(
    var promo: Promo?
)
