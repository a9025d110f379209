/*
 * Groups tracker training types under one named, coded entry with its own image and icon. Two
 * groups are equal when code and name match; the hash mixes name, code and image with a factor of
 * 31, with nulls counting as 0.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.objects.Image
import java.io.Serializable

class TrackerTrainingTypeGroup: Serializable {
    var id: Long?                          = null
    var name: String?                      = null
    var code: String?                      = null
    var image: String?                     = null
    var icon: Image?                       = null
    var types: ArrayList<TrackerTrainingType>? = null

    override fun equals(other: Any?): Boolean {
        return code == (other as? TrackerTrainingTypeGroup)?.code &&
               name == (other as? TrackerTrainingTypeGroup)?.name
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }
}
