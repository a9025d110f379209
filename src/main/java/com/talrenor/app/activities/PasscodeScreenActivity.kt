/*
 * Shows a full-screen passcode message built from a serialized PasscodeScreen extra, with a title,
 * body text and a button labelled with the link's title. Back presses are ignored. The action
 * button returns the link to the caller as an OK result. The close button finishes without setting
 * a result, so the caller receives the default canceled result with no data.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.talrenor.app.databinding.ActivityPasscodeScreenBinding
import com.talrenor.app.objects.PasscodeScreen

class PasscodeScreenActivity : AppCompatActivity() {
    private lateinit var mainBinding: ActivityPasscodeScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the status bar.
        window?.decorView?.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                ) // hide status bar

        mainBinding = ActivityPasscodeScreenBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // The empty callback consumes back presses, so only the two buttons can leave this screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })

        val extras = intent?.extras
        // as? yields null when the extra is missing or of another type; the texts then become null
        // and the action button returns a null link.
        val passcodeScreen = extras?.getSerializable("passcodeScreen") as? PasscodeScreen

        mainBinding.tvAlertTitle.text = passcodeScreen?.title
        mainBinding.etAlertText.text = passcodeScreen?.text
        mainBinding.btnActionButton.text = passcodeScreen?.link?.title
        mainBinding.btnActionButton.setOnClickListener {
            val intent = Intent()
            intent.putExtra("link", passcodeScreen?.link)
            setResult(RESULT_OK, intent)
            finish()
        }

        // No setResult here, so the caller cannot mistake closing for choosing the link.
        mainBinding.btnClose.setOnClickListener {
            finish()
        }
    }
}
