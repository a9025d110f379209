/*
 * Base activity for screens that use the v2 API service, a shared progress dialog and status bar
 * styling. onCreate builds both the service and the dialog, so subclasses must call super.onCreate
 * before using either. setupInsetsSetStatusBarColor colors the bars and pads a view.
 */
package com.talrenor.app.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.talrenor.app.components.ProgressDialog
import com.talrenor.app.network.API_V2

open class SimpleRunActivity : AppCompatActivity() {

    /**
     * Null until onCreate runs.
     */
    var apiServiceV2: API_V2? = null

    private var progressDialog: AppCompatDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiServiceV2 = API_V2.Factory.create(this)
        progressDialog = ProgressDialog(this)
    }

    fun getProgressDialog(): AppCompatDialog? = progressDialog

    // The window draws behind the system bars: the status bar takes the given color and the
    // content view keeps clear of the navigation bar
    fun setupInsetsSetStatusBarColor(view: View, color: Int, isLightStatusBar: Boolean = false) {
        window.statusBarColor = color
        window.decorView.setBackgroundColor(color)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes, set to the navigation bar's height. The insets are
            // returned unconsumed, so child views still receive them.
            v.updatePadding(bottom = insets.bottom)
            windowInsets
        }
    }
}
