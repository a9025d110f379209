/*
 * Shows a progress indicator in a dialog that cannot be cancelled by back press or an outside
 * touch, so the caller must dismiss it.
 */
package com.talrenor.app.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.talrenor.app.databinding.ProgressDialogBinding

class ProgressDialog(context: Context) : AppCompatDialog(context) {

    private val binding = ProgressDialogBinding
        .inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        setCancelable(false)
        // A transparent window background lets only the inflated layout show, without the dialog
        // frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }
}
