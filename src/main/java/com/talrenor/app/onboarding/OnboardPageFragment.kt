/*
 * Displays one onboarding page built from its argument bundle, which the pager adapter fills. The
 * title and text are set directly. The image is loaded from a URL with Picasso, and a progress
 * indicator shows while the load is in flight.
 */
package com.talrenor.app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrenor.app.databinding.FragmentOnboardPageBinding
import com.talrenor.app.fragments.BaseFragment
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.lang.Exception

class OnboardPageFragment : BaseFragment() {
    private lateinit var mainBinding: FragmentOnboardPageBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentOnboardPageBinding.inflate(inflater, container, false)

        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (arguments?.get("image") as? String)?.let {
            mainBinding.progress.show()
            Picasso.get().load(it).into(mainBinding.pageImage, object : Callback {
                // Both outcomes hide the progress indicator, so a failed load does not leave it
                // spinning.
                override fun onError(e: Exception) {
                    mainBinding.progress.hide()
                }

                override fun onSuccess() {
                    mainBinding.progress.hide()
                }
            })
        }

        // A missing key gives null, which leaves the text view empty.
        mainBinding.tvTitle.text = arguments?.get("title") as? String
        mainBinding.tvText.text = arguments?.get("text") as? String
    }
}
