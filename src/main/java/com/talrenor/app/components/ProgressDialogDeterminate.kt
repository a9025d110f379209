/*
 * Shows a dialog with a progress bar, a text line and an optional cancel button. The caller drives
 * it by calling setProgress and setting progressText, and it cannot be cancelled by back press or
 * an outside touch.
 */
package com.talrenor.app.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.talrenor.app.databinding.ProgressDialogDeterminateBinding

class ProgressDialogDeterminate(context: Context) : AppCompatDialog(context) {

    private val binding = ProgressDialogDeterminateBinding
        .inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        setCancelable(false)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    var progressText: String = ""
        set(value) {
            field = value
            binding.tvProgressText.text = value
        }

    /**
     * The cancel button is visible only while a listener is set; assigning null hides it again.
     */
    var cancelButtonClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            binding.btnCancel.setOnClickListener(value)
            binding.btnCancel.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    /**
     * The value goes straight to the bar, so its meaning depends on the max defined in the layout.
     */
    fun setProgress(newProgress: Int) {
        binding.progressBar.progress = newProgress
    }
}
