/*
 * Shows the stored maximum heart rate and the zone list that PulseZone builds from the context,
 * and opens the heart rate editor on edit. The rate and the zones are read when the view is
 * created, so the new instance that saveHeartRate navigates to shows the new rate.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrenor.app.R
import com.talrenor.app.adapters.PulseZoneItemAdapter
import com.talrenor.app.common.NavigationOptions
import com.talrenor.app.common.Settings
import com.talrenor.app.databinding.FragmentPulseZoneBinding
import com.talrenor.app.objects.PulseZone

class PulseZoneFragment : BaseFragment() {
    private lateinit var mainBinding: FragmentPulseZoneBinding

    private val adapter = PulseZoneItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainBinding = FragmentPulseZoneBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.rvZoneList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mainBinding.rvZoneList.adapter = adapter

        mainBinding.tvHeartRate.text = Settings.selectedHeartRate.toString()
        adapter.setZones(PulseZone.getPulseZones(requireContext()))

        mainBinding.btnEdit.setOnClickListener {
            val args = Bundle()
            // The editor gets this screen's title under the key "title", and it passes its
            // arguments on unchanged when it opens the age screen.
            args.putString("title", getString(R.string.pulse_zone_title))
            findNavController().navigate(R.id.pulseZoneHeartrateFragment, args, NavigationOptions.getNavOptions())
        }
    }
}
