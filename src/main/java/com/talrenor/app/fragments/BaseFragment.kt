/*
 * Base screen that, on every resume, logs the concrete subclass's simple class name to the
 * fragment logger and also to the host activity when it is the analytics activity.
 */
package com.talrenor.app.fragments

import androidx.fragment.app.Fragment
import com.talrenor.app.activities.SimpleRunAnalyticsActivity
import com.talrenor.app.analytics.FragmentsLogger

open class BaseFragment: Fragment() {

    override fun onResume() {
        super.onResume()
        FragmentsLogger.getInstance(requireContext()).logFragment(javaClass.simpleName)
        (activity as? SimpleRunAnalyticsActivity)?.logFragment(javaClass.simpleName)
    }
}
