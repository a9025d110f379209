/*
 * Hosts one WebViewFragment that shows a page given by the launching intent. onCreate reads the
 * url, the two form flags and donation_type from the intent extras, copies them into the
 * fragment's arguments with an empty title and cookie clearing switched on, and puts the fragment
 * into the container. A back press finishes the activity instead of using the default back
 * handling.
 */
package com.talrenor.app.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.talrenor.app.R
import com.talrenor.app.databinding.ActivityFormBinding
import com.talrenor.app.fragments.WebViewFragment

class FormActivity : AppCompatActivity() {
    private lateinit var mainBinding: ActivityFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityFormBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // The callback is tied to this activity's lifecycle and is always enabled, so every back
        // press closes the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })

        val url = intent?.extras?.getString("url")
        // Both flags fall back to false: the default argument covers a missing key and the elvis
        // covers a missing extras bundle.
        val isForm = intent?.extras?.getBoolean("isForm", false) ?: false
        val isConsultationForm = intent?.extras?.getBoolean("isConsultationForm", false) ?: false
        val donationType = intent?.extras?.getString("donation_type")

        val fragment = WebViewFragment()
        fragment.arguments = Bundle().apply {
            putString("url", url)
            putString("title", "")
            putBoolean("clearCookies", true)
            putBoolean("isForm", isForm)
            putBoolean("isConsultationForm", isConsultationForm)
            putString("donation_type", donationType)
        }

        // replace() drops whatever fragment is already in the container before adding this one
        // under the tag "form".
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, "form").commit()
    }
}
