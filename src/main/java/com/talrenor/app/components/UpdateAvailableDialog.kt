/*
 * Builds a dialog showing the update-available layout on a transparent window and returns it
 * without showing it.
 */
package com.talrenor.app.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialog
import com.talrenor.app.databinding.UpdateAvailableDialogBinding

class UpdateAvailableDialog {
    companion object {
        fun updateAvailableDialog(context: Context): AppCompatDialog {
            return AppCompatDialog(context).also {
                // Back presses and taps outside cannot close it, so only code elsewhere can
                // dismiss it.
                it.setCancelable(false)
                val binding = UpdateAvailableDialogBinding.inflate(LayoutInflater.from(context), null, false)
                it.setContentView(binding.root)
                // Removing the default window background lets only the layout's own drawing show.
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }
}
