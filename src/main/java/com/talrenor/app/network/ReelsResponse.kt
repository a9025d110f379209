/*
 * Holds a nullable reel list, nullable features and a nullable Meta, and implements Serializable
 * so it can go through Java object serialization.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Meta
import com.talrenor.app.objects.Reel
import com.talrenor.app.objects.ReelsFeatures
import java.io.Serializable
import java.util.ArrayList

class ReelsResponse(
        var reels: ArrayList<Reel>?,
        var features: ReelsFeatures?,
        var meta: Meta?
): Serializable
