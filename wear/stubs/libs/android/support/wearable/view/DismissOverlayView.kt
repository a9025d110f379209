// Stand-in for android.support.wearable.view.DismissOverlayView (com.google.android.support:wearable, not served by the
// Maven registry): an overlay over a full-screen view (a map) that tells once how to leave it and, shown on a long press,
// offers a button that closes the activity.
package android.support.wearable.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class DismissOverlayView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val intro = TextView(context).apply { gravity = Gravity.CENTER }
    private val dismiss = Button(context).apply {
        text = context.getString(android.R.string.cancel)
        setOnClickListener { (context as? Activity)?.finish() }
    }

    init {
        addView(intro, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(dismiss, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun setIntroText(textRes: Int) {
        intro.setText(textRes)
    }

    // the intro shows the first time only (remembered in the app's preferences)
    fun showIntroIfNecessary() {
        val preferences = context.getSharedPreferences("android.support.wearable.view.DismissOverlayView", Context.MODE_PRIVATE)
        if (preferences.getBoolean("introShown", false)) return
        preferences.edit().putBoolean("introShown", true).apply()
        intro.visibility = VISIBLE
        dismiss.visibility = GONE
        visibility = VISIBLE
        postDelayed({ visibility = GONE }, 3000)
    }

    fun show() {
        intro.visibility = GONE
        dismiss.visibility = VISIBLE
        visibility = VISIBLE
        setOnClickListener { visibility = GONE }
    }
}
