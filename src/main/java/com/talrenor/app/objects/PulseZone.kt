/*
 * Builds five heart-rate training zones as percentage bands of the max heart rate in Settings, and
 * uploads them. getPulseZones pairs ids 0 to 4 with names from the pulse_zone_names array and has
 * calcValuesAndPulse fill each band as whole-number strings. setPulseZones sends that list with
 * the formatted max rate through the API asynchronously and only logs the outcome.
 */
package com.talrenor.app.objects

import android.content.Context
import android.util.Log
import com.talrenor.app.R
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.PulseZonesData
import java.text.NumberFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PulseZone(
    var id: Int,
    var title: String,
    var min_value: String,
    var max_value: String,
    var target_pulse: String
) {
    companion object {
        fun getPulseZones(context: Context): ArrayList<PulseZone> {
            // The array needs at least five entries, or the indexing below throws.
            val pulseZoneNames = context.resources.getStringArray(R.array.pulse_zone_names)
            val pulseZones: ArrayList<PulseZone> = ArrayList()
            // Five zones, ids 0..4
            for (index in 0 until 5) {
                val zoneName = pulseZoneNames[index]
                // Bounds start empty and are filled by the next call.
                val pz = PulseZone(index, zoneName, "", "", "")
                pz.calcValuesAndPulse()
                pulseZones.add(pz)
            }
            return pulseZones
        }

        fun setPulseZones(context: Context) {
            val nf = NumberFormat.getIntegerInstance()
            nf.maximumFractionDigits = 0
            val pulseZone = PulseZone.getPulseZones(context)
            // The max rate is sent in the same rounded string form as the zone bounds.
            val data = PulseZonesData(nf.format(Settings.selectedHeartRate), pulseZone)
            API.create(context).setPulseZones(data)
                .enqueue(object : Callback<BaseResponse> {
                    // Retrofit calls this for any HTTP status, error codes included; the body is
                    // not read.
                    override fun onResponse(
                        call: Call<BaseResponse>,
                        response: Response<BaseResponse>,
                    ) {
                        Log.d("MY_TAG", "Пульсовые зоны записаны")
                    }

                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        // Falls back to an empty message when the throwable carries none.
                        Log.d("MY_TAG", t.localizedMessage ?: t.message ?: "")
                    }
                })
        }
    }

    fun setTitle(context: Context) {
        val pulseZoneNames = context.resources.getStringArray(R.array.pulse_zone_names)
        // The id must be a valid index into the array.
        this.title = pulseZoneNames[this.id]
    }

    /**
     * Each zone's max equals the next zone's min, and NumberFormat rounds half-even; with a max of
     * 200, zone 2 becomes 150, 170 and 166.
     */
    fun calcValuesAndPulse() {
        // Read at each call, so zones computed earlier keep bounds from the old setting.
        val pulseMax = Settings.selectedHeartRate.toDouble()
        val nf = NumberFormat.getIntegerInstance()
        nf.maximumFractionDigits = 0
        // Ids outside 0..4 match no branch and keep their previous strings.
        when (this.id) {
            4 -> {
                this.min_value = nf.format(0.95 * pulseMax)
                this.max_value = nf.format(1.00 * pulseMax)
                this.target_pulse = nf.format(0.97 * pulseMax)
            }
            3 -> {
                this.min_value = nf.format(0.85 * pulseMax)
                this.max_value = nf.format(0.95 * pulseMax)
                this.target_pulse = nf.format(0.92 * pulseMax)
            }
            2 -> {
                this.min_value = nf.format(0.75 * pulseMax)
                this.max_value = nf.format(0.85 * pulseMax)
                this.target_pulse = nf.format(0.83 * pulseMax)
            }
            1 -> {
                this.min_value = nf.format(0.70 * pulseMax)
                this.max_value = nf.format(0.75 * pulseMax)
                this.target_pulse = nf.format(0.74 * pulseMax)
            }
            0 -> {
                this.min_value = nf.format(0.60 * pulseMax)
                this.max_value = nf.format(0.70 * pulseMax)
                this.target_pulse = nf.format(0.69 * pulseMax)
            }
        }
    }
}
