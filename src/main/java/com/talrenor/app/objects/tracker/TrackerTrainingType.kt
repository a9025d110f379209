/*
 * Models one tracker training type: its identity, display assets, field layouts and titles tied to
 * time windows. Equality goes by code and name, and getTrainingTitle maps a time string to the
 * title of the first window that holds it.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.objects.Image
import java.io.Serializable

class TrackerTrainingType: Serializable {
    var id: Long?                   = null
    var id_training: Long?          = null
    var name: String?               = null
    var code: String?               = null
    var location: String?           = null
    var can_record_track: Boolean?  = null
    var image: String?              = null
    var icon: Image?                = null
    var color_hex: String           = ""
    var colorFromHex: Int           = 0

    var fields: Fields?                                 = null
    var fields_layouts: FieldsLayouts?                  = null
    var training_titles: ArrayList<TrackerTrainingTitle>? = null

    override fun equals(other: Any?): Boolean {
        return code == (other as? TrackerTrainingType)?.code &&
               name == (other as? TrackerTrainingType)?.name
    }

    /**
     * Mixes name, code, location and image with a factor of 31; a null value contributes 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31* result + (image?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns null when trainingTime doesn't parse or no window matches; otherwise the first
     * matching title in list order wins.
     */
    fun getTrainingTitle(trainingTime: String): String? {
        val trainingTimeLong = com.talrenor.app.common.Formatter.timeFullFormat1_ztz.parse(trainingTime)?.time
            ?: return null

        this.training_titles?.forEach { item ->
            val from = item.from ?: ""
            val to   = item.to   ?: ""

            // A missing or unparsed bound counts as time 0.
            val fTime = com.talrenor.app.common.Formatter.timeFullFormat1_ztz.parse(from)?.time ?: 0L
            val tTime = com.talrenor.app.common.Formatter.timeFullFormat1_ztz.parse(to)?.time   ?: 0L

            // fTime <= tTime ?
            if (fTime <= tTime) {
                if (trainingTimeLong in fTime..tTime) {
                    return item.title
                }
            } else {
                // range wraps around
                if (trainingTimeLong >= fTime || trainingTimeLong <= tTime) {
                    return item.title
                }
            }

        }

        return null
    }
}
