/*
 * Shows a static permissions rationale layout on top of SimpleRunActivity's setup, flattening the
 * action bar and giving its up button a custom return icon.
 */
package com.talrenor.app.activities

import android.os.Bundle
import com.talrenor.app.R
import com.talrenor.app.databinding.ActivityPermissionsRationaleBinding

class PermissionsRationaleActivity : SimpleRunActivity() {
    private lateinit var mainBinding: ActivityPermissionsRationaleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityPermissionsRationaleBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // let skips the styling when the theme provides no action bar.
        supportActionBar?.let { actionBar ->
            actionBar.elevation = 0f
            actionBar.setHomeAsUpIndicator(R.drawable.ic_return)
        }
    }
}
