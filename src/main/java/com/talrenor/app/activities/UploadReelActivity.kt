/*
 * Shows both steps in one container, each by replacing the current fragment.
 * uploadingSelectedVideo takes the chosen video's uri and passes it to UploadingReelFragment under
 * the videoUri argument.
 */
package com.talrenor.app.activities

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.talrenor.app.R
import com.talrenor.app.databinding.ActivityFormBinding
import com.talrenor.app.reels.UploadReelFragment
import com.talrenor.app.reels.UploadingReelFragment

// Upload a reel: pick a video (UploadReelFragment), then compress and upload it (UploadingReelFragment).
class UploadReelActivity : AppCompatActivity() {
    private lateinit var mainBinding: ActivityFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityFormBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs only on a fresh start. After recreation, the fragment manager restores the fragment
        // already shown, and pushing here would replace it with the picker.
        if (savedInstanceState == null) pushUploadReelFragment()
    }

    /**
     * Up closes the activity rather than stepping back a fragment.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun pushUploadReelFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.container, UploadReelFragment()).commit()
    }

    fun uploadingSelectedVideo(uri: Uri?) {
        val fragment = UploadingReelFragment()
        fragment.arguments = bundleOf("videoUri" to uri)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
}
