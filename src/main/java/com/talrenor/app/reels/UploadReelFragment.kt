/*
 * Lets the user choose a video and passes the chosen URI to UploadReelActivity. Tapping the upload
 * button checks storage permission first. On API 30 and above it goes straight to the picker.
 * Below that it opens the picker only once WRITE_EXTERNAL_STORAGE is granted, asking for it when
 * needed. Both launchers are registered when the fragment is constructed, as the activity-result
 * API requires.
 */
package com.talrenor.app.reels

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.talrenor.app.R
import com.talrenor.app.activities.UploadReelActivity
import com.talrenor.app.databinding.FragmentUploadReelBinding
import com.talrenor.app.fragments.SimpleRunFragment

class UploadReelFragment : SimpleRunFragment() {
    private lateinit var mainBinding: FragmentUploadReelBinding

    private val requestPermissions =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) showFileChooser()
            else if (isAdded)
                Toast.makeText(context, getString(R.string.access_denied), Toast.LENGTH_LONG).show()
        }

    private val showChooser =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled pick is ignored. A missing data URI is passed on as null.
            if (it.resultCode == RESULT_OK) {
                (activity as? UploadReelActivity)?.uploadingSelectedVideo(it.data?.data)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainBinding = FragmentUploadReelBinding.inflate(inflater, container, false)
        return mainBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This resolves to the private method below, not to the launcher property of the same
        // name.
        mainBinding.btnUploadVideo.setOnClickListener { requestPermissions() }
    }

    private fun requestPermissions() {
        // On API 30 and above, no storage permission is requested before picking.
        if (Build.VERSION.SDK_INT >= 30)
            showFileChooser()
        else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        )
            showFileChooser()
        else
            requestPermissions.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        // Assigning the flags replaces any flags already on the intent, leaving only the read-URI
        // grant.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        showChooser.launch(intent)
    }
}
