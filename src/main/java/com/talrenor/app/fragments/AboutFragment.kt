/*
 * Shows the about screen. onCreateView inflates the binding and must run before onViewCreated,
 * which uses it. onViewCreated wires the feedback button to a navigation action and fills the
 * version label from the application's version pair.
 */
package com.talrenor.app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.databinding.FragmentAboutBinding

class AboutFragment : BaseFragment() {

    private lateinit var mainBinding : FragmentAboutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        mainBinding = FragmentAboutBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainBinding.btnFeedback.setOnClickListener {
            findNavController().navigate(R.id.action_aboutFragment_to_feedbackFragment)
        }
        val info = SimpleRunApplication.instance.getAppVersion()
        // The label reads "<version label>: first (second)", so a pair of ("1.2", 7) shows as
        // "Version: 1.2 (7)" when the string resource is "Version".
        mainBinding.tvVersion.text = "${getString(R.string.version)}: ${info.first} (${info.second})"
    }
}
