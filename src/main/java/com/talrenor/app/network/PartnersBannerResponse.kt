/*
 * Holds one PartnerBanner in a mutable, non-null field; as a plain class it has no generated
 * equals.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.PartnerBanner

class PartnersBannerResponse (
    var banner: PartnerBanner
)
