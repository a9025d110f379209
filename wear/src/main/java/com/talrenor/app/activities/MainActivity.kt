/*
 * Lists three menu entries in a round, circular-scrolling list and starts the screen for the entry
 * the adapter passes back through onMenuItemClick. A language change, whether it arrives here as a
 * Data Layer message or is flagged in Settings by another screen, ends in recreate(), so onCreate
 * builds the titles again through getString in the new locale.
 */
package com.talrenor.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.wear.widget.WearableLinearLayoutManager
import androidx.wear.widget.WearableRecyclerView
import com.google.android.gms.wearable.MessageEvent
import com.talrenor.app.DataLayerListenerService
import com.talrenor.app.R
import com.talrenor.app.adapters.MainMenuItemAdapter
import com.talrenor.app.common.LocaleHelper
import com.talrenor.app.common.Settings
import com.talrenor.app.objects.MenuItem
import kotlin.math.abs
import kotlin.math.min

// The watch's launcher: its main menu (pulse zones, running metrics, interval timer)
class MainActivity : SimpleRunWearableActivity(), MainMenuItemAdapter.OnMenuItemClickListener {

    private var adapter = MainMenuItemAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<WearableRecyclerView>(R.id.mainMenu)?.apply {
            layoutManager = WearableLinearLayoutManager(this@MainActivity, CustomScrollingLayoutCallback())
            isEdgeItemsCenteringEnabled = true
            isCircularScrollingGestureEnabled = true
            bezelFraction = 0.5f
            scrollDegreesPerScreen = 90f
            // Inside apply, a bare adapter would name the RecyclerView's own property, so the
            // qualifier is needed to hand over the activity's field.
            adapter = this@MainActivity.adapter
        }

        adapter.menuItems = arrayListOf(
            MenuItem(MainMenuItemType.pulse_zones, R.drawable.ic_heart, getString(R.string.pulse_zone_title)),
            MenuItem(MainMenuItemType.running_metrics, R.drawable.ic_men_run, getString(R.string.running_metrics_title)),
            MenuItem(MainMenuItemType.timer_interval, R.drawable.ic_timer, getString(R.string.timer_interval_title))
        )
    }

    override fun onResume() {
        super.onResume()
        // a screen opened from the menu took a new language from the phone: the menu follows
        if (Settings.languageDidChange) {
            // The flag is cleared before recreate(); otherwise the recreated activity would see it
            // again in its own onResume and recreate itself without end.
            Settings.languageDidChange = false
            recreate()
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem) {
        // Because the when is used as a value, it must cover every menu type, so a new type won't
        // compile until it gets a screen here.
        val screen = when (menuItem.type) {
            MainMenuItemType.pulse_zones -> PulseZonesActivity::class.java
            MainMenuItemType.running_metrics -> RunningMetricsActivity::class.java
            MainMenuItemType.timer_interval -> MyTrainingsActivity::class.java
        }
        startActivity(Intent(this, screen))
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        if (messageEvent.path == DataLayerListenerService.GET_LANGUAGE_PATH) {
            // The payload bytes are read as UTF-8 text and applied as the locale's language.
            LocaleHelper.setLocale(this, messageEvent.data.decodeToString())
            recreate()
        }
    }

    // Rows shrink as they move away from the centre of the round screen
    class CustomScrollingLayoutCallback : WearableLinearLayoutManager.LayoutCallback() {
        override fun onLayoutFinished(child: View, parent: RecyclerView) {
            // This skips scaling before the list has a height, since dividing by zero would give
            // non-finite scales.
            if (parent.height == 0) return
            val centerOffset = child.height.toFloat() / 2f / parent.height
            // This is the distance of the row's centre from the screen's middle, as a fraction of
            // the list height. With a 400 px list and an 80 px row, y = 160 gives 0 and full size,
            // y = 0 gives 0.4 and scale 0.6, and y = -200 gives 0.9, which is capped to 0.65 for
            // scale 0.35.
            val progressToCenter = min(abs(0.5f - (child.y / parent.height + centerOffset)), MAX_ICON_PROGRESS)
            child.scaleX = 1 - progressToCenter
            child.scaleY = 1 - progressToCenter
        }
    }

    companion object {
        private const val MAX_ICON_PROGRESS = 0.65f
    }
}
