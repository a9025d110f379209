/*
 * Shows a full-screen message described by a serialized HelloScreen passed in the intent, styled
 * with colours and an optional background image taken from that object. Back presses are
 * swallowed, so the action button is the only way out. It asks the application to delete this
 * screen by id, returns the screen's link to the caller as an OK result, and finishes. After the
 * text is set, the code compares the text's height with its scroll view. If the text is taller, it
 * shows a bottom gradient that fades into the background colour and toggles it as the user reaches
 * the end.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.databinding.ActivityHelloScreenBinding
import com.talrenor.app.objects.HelloScreen
import com.talrenor.app.objects.HelloScreenType
import com.squareup.picasso.Picasso

class HelloScreenActivity : AppCompatActivity() {
    private lateinit var mainBinding: ActivityHelloScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide the status bar.
        window?.decorView?.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                )

        mainBinding = ActivityHelloScreenBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)

        // The empty handler consumes back presses, so the screen cannot be dismissed without the
        // action button.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // do nothing
            }
        })


        val extras = intent?.extras
        // as? gives null when the extra is absent or of another type; every styling block is then
        // skipped and the texts below are set to null.
        val helloScreen = extras?.getSerializable("helloScreen") as? HelloScreen

        // The yellow resource is the fallback and stays when parsing fails; the gradient later
        // ends in this value, so the fade always matches the colour applied here.
        var bgColor = ContextCompat.getColor(this, R.color.yellow_color)
        if (helloScreen != null) {
            val bgColorString = helloScreen.bg_color
            if (bgColorString != null) {
                try {
                    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on
                    // anything else; in that case the yellow fallback is still applied on the next
                    // step.
                    bgColor = Color.parseColor(bgColorString)
                } catch (ex: Exception) {
                    Log.d("MY_TAG", ex.message ?: ex.toString())
                }
                mainBinding.clContainer.setBackgroundColor(bgColor)
            }
        }

        if (helloScreen != null) {
            val textColor = helloScreen.text_color
            if (textColor != null) {
                try {
                    // One parsed colour is applied to the title, the text and the close label, and
                    // it tints the type icon. A parse failure throws before any of them is set, so
                    // all four keep their layout colours.
                    val colorInt = Color.parseColor(textColor)
                    mainBinding.tvAlertTitle.setTextColor(colorInt)
                    mainBinding.etAlertText.setTextColor(colorInt)
                    mainBinding.tvCloseText.setTextColor(colorInt)
                    mainBinding.ivAlertType.setColorFilter(colorInt)
                } catch (ex: Exception) {
                    Log.d("MY_TAG", ex.message ?: ex.toString())
                }
            }
        }

        if (helloScreen != null) {
            val actionColor = helloScreen.action_color
            if (actionColor != null) {
                try {
                    val colorInt = Color.parseColor(actionColor)
                    mainBinding.cvActionButton.setCardBackgroundColor(colorInt)
                } catch (ex: Exception) {
                    Log.d("MY_TAG", ex.message ?: ex.toString())
                }
            }
        }

        if (helloScreen != null) {
            val url = helloScreen.bg_image?.url
            // The image view is made visible only when a URL exists; Picasso then loads the image
            // into it asynchronously.
            if (url != null) {
                mainBinding.ivBackground.visibility = View.VISIBLE
                Picasso.get().load(url).into(mainBinding.ivBackground)
            }
        }

        mainBinding.tvAlertTitle.text = helloScreen?.title
        mainBinding.etAlertText.text = helloScreen?.text
        mainBinding.tvCloseText.text = helloScreen?.action_text
        mainBinding.cvActionButton.setOnClickListener {
            // With no HelloScreen, id 0 is passed for deletion and the result carries a null link.
            SimpleRunApplication.instance.deleteHelloScreen(helloScreen?.id ?: 0)
            val intent = Intent()
            intent.putExtra("link", helloScreen?.link)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Only the info type hides the icon; every other type keeps it visible and tinted.
        if (helloScreen?.type == HelloScreenType.info) {
            mainBinding.ivAlertType.visibility = View.GONE
        }


        mainBinding.etAlertText.requestLayout()

        // The first branch runs when the text view already has a finished layout with none
        // pending; otherwise the check is deferred to a layout listener.
        if (mainBinding.etAlertText.isLaidOut && !mainBinding.etAlertText.isLayoutRequested) {
            // For example, text 1200 px tall in an 800 px scroll view shows the gradient, while
            // 600 px text hides it.
            if (mainBinding.etAlertText.height > mainBinding.etScrollView.height) {
                mainBinding.flBottomGradient.visibility = View.VISIBLE
                // The colours run from fully transparent white at the top to bgColor at the
                // bottom, so the text appears to fade into the background.
                val gd = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor("#00FFFFFF"), bgColor)
                )
                gd.cornerRadius = 0f
                mainBinding.flBottomGradient.background = gd
                // canScrollVertically(1) stays true while content remains below; at the bottom the
                // gradient hides so the last lines are not covered.
                mainBinding.etScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, _, _, _, _ ->
                    if (nestedScrollView.canScrollVertically(1)) {
                        runOnUiThread {
                            mainBinding.flBottomGradient.visibility = View.VISIBLE
                        }
                    } else {
                        runOnUiThread {
                            mainBinding.flBottomGradient.visibility = View.GONE
                        }
                    }
                })
            } else {
                mainBinding.flBottomGradient.visibility = View.GONE
            }
        } else {
            mainBinding.etAlertText.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so that later layout passes do not re-run this check or add
                    // the scroll listener again.
                    view.removeOnLayoutChangeListener(this)
                    // This is the same comparison as above, now made with the heights measured in
                    // this layout pass.
                    if (mainBinding.etAlertText.height > mainBinding.etScrollView.height) {
                        mainBinding.flBottomGradient.visibility = View.VISIBLE
                        val gd = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(Color.parseColor("#00FFFFFF"), bgColor)
                        )
                        gd.cornerRadius = 0f
                        mainBinding.flBottomGradient.background = gd
                        mainBinding.etScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { nestedScrollView, _, _, _, _ ->
                            if (nestedScrollView.canScrollVertically(1)) {
                                runOnUiThread {
                                    mainBinding.flBottomGradient.visibility = View.VISIBLE
                                }
                            } else {
                                runOnUiThread {
                                    mainBinding.flBottomGradient.visibility = View.GONE
                                }
                            }
                        })
                    } else {
                        mainBinding.flBottomGradient.visibility = View.GONE
                    }
                }
            })
        }
    }
}
