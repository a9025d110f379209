/*
 * Tests the Simpla plus calculators on a running backend: distance, pace and speed, sneaker sizes
 * and heart-rate zones. open launches the Simpla plus activity, taps a menu card and returns the
 * activity together with the fragment the tap should open, and pressOk confirms the latest dialog.
 * Inputs are set in Settings before a calculator opens. Outputs are read from text views,
 * Settings, the local Room database or the backend store.
 */
package com.talrenor.app.simplaplus

import android.content.DialogInterface
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talrenor.app.R
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.activities.v3.MainTabActivity
import com.talrenor.app.common.Settings
import com.talrenor.app.components.BrandSizesGridView
import com.talrenor.app.components.SecondaryMenuItem
import com.talrenor.app.components.SneakersSizesGridView
import com.talrenor.app.fragments.CalcDistanceFragment
import com.talrenor.app.fragments.CalcSneakersSizeFragment
import com.talrenor.app.fragments.CalcTempFragment
import com.talrenor.app.fragments.PulseZoneAgeFragment
import com.talrenor.app.fragments.PulseZoneFragment
import com.talrenor.app.fragments.PulseZoneHeartrateFragment
import com.talrenor.app.fragments.simplaplus.SimplaPlusFragment
import com.talrenor.app.server.BackendServer
import com.talrenor.app.server.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    private lateinit var server: BackendServer
    /**
     * This is captured when the test instance is built, before setUp changes the default, so
     * tearDown can restore the host's locale.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        // decimal points as the expectations write them, whatever the host's locale
        Locale.setDefault(Locale.US)
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        Locale.setDefault(locale)
    }

    /** Opens a tool from the Simpla plus menu. */
    private inline fun <reified T : Fragment> open(menuId: Int): Pair<MainTabActivity, T> {
        val activity = launchSimplaPlus()
        val tab = activity.waitFor<SimplaPlusFragment>()
        tab.requireView().find<SecondaryMenuItem>(menuId).itemContainerCardView!!.performClick()
        // The tap's result gets 300 ms of idling before waitFor looks for the fragment.
        idle(300)
        return activity to activity.waitFor<T>()
    }

    private fun Fragment.text(id: Int) = requireView().find<TextView>(id).text.toString()

    private fun pressOk() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(100)
    }

    @Test
    fun distancePresetRecomputesTimeAndTheResultIsStoredAndListed() {
        // Pace is kept in milliseconds per kilometre: 5 × 60 × 1000 = 300,000, which is 5:00.
        Settings.selectedTemp1 = 5 * 60 * 1000L
        val calc = open<CalcDistanceFragment>(R.id.menuDistance).second
        val presets = calc.requireView().find<RecyclerView>(R.id.rvCalcPresets).rows()
        presets.first { texts(it).contains("21.1") }.find<View>(R.id.cvPreset).performClick()
        // 21.1 km at 5:00 per km
        assertEquals("01:45:30", calc.text(R.id.tvTime))
        // 21.1 × 300,000 ms = 6,330,000 ms, or 105.5 minutes, which is shown as 01:45:30.
        assertEquals(6_330_000L, Settings.selectedTime)

        calc.requireView().find<View>(R.id.btnAddCalcResult).performClick()
        val results = calc.requireView().find<RecyclerView>(R.id.rvCalcResults)
        waitUntil { results.adapter?.itemCount == 1 }
        // The saved row is read with plain SQL from the app's Room database: the distance, the
        // pace in ms and the time in ms, in exactly one row.
        SimpleRunApplication.database.openHelper.readableDatabase.query("SELECT distance, pace, time FROM distance_calc_result").use {
            assertTrue(it.moveToFirst())
            assertEquals(listOf(21.1f, 300_000f, 6_330_000f), listOf(it.getFloat(0), it.getFloat(1), it.getFloat(2)))
            assertEquals(1, it.count)
        }
        assertTrue(texts(results.rows()[0]).containsAll(listOf("21.1", "05:00", "01:45:30")))
    }

    @Test
    fun theValueLeftAloneLongestIsRecomputedAfterTheCalculatorIsOpenedAgain() {
        // The starting values are consistent with each other: 10 km at 5:00 per km takes 50:00.
        Settings.selectedDistance = 10f
        Settings.selectedTemp1 = 5 * 60 * 1000L
        Settings.selectedTime = 50 * 60 * 1000L
        // pick opens a card's picker dialog, raises one number picker by one through its change
        // listener and confirms the dialog.
        fun pick(calc: Fragment, card: Int, picker: Int) {
            calc.requireView().find<View>(card).performClick()
            val numbers = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<NumberPicker>(picker)!!
            shadowOf(numbers).onValueChangeListener.onValueChange(numbers, numbers.value, numbers.value + 1)
            pressOk()
        }
        pick(open<CalcDistanceFragment>(R.id.menuDistance).second, R.id.cvTime, R.id.npHours)   // 01:50:00, so the pace is 11:00
        // The calculator is opened anew before the second pick, so the order of the earlier edits
        // must carry over to the new fragment.
        val calc = open<CalcDistanceFragment>(R.id.menuDistance).second
        pick(calc, R.id.cvTemp, R.id.npMinutes)   // 12:00: the distance, untouched longest, follows
        assertEquals("01:50:00", calc.text(R.id.tvTime))
        // 110 minutes at 12:00 per km gives 110 / 12 ≈ 9.17 km, shown to one decimal as 9.2, while
        // the time set earlier stays at 01:50:00.
        assertEquals("9.2", calc.text(R.id.tvDistance))
    }

    @Test
    fun paceOfFiveMinutesIsTwelveKmPerHour() {
        Settings.selectedTemp = 5 * 60 * 1000L
        val calc = open<CalcTempFragment>(R.id.menuTemp).second
        calc.requireView().find<View>(R.id.cvTemp).performClick()
        // Confirming the dialog without a change is enough to recompute the speed: 60 min / 5 min
        // per km = 12 km/h, stored as 12f.
        pressOk()
        assertEquals("12.0", calc.text(R.id.tvSpeed))
        assertEquals(12f, Settings.selectedSpeed)
    }

    @Test
    fun cancelledPacePickerKeepsTheStoredPace() {
        Settings.selectedTemp = 5 * 60 * 1000L
        val calc = open<CalcTempFragment>(R.id.menuTemp).second
        calc.requireView().find<View>(R.id.cvTemp).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val minutes = dialog.findViewById<NumberPicker>(R.id.npMinutes)!!
        // The minutes picker is moved by one, so Cancel has a change to discard.
        shadowOf(minutes).onValueChangeListener.onValueChange(minutes, minutes.value, minutes.value + 1)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(100)
        assertEquals(5 * 60 * 1000L, Settings.selectedTemp)
    }

    @Test
    fun sneakersGridAndBrandSizesComeFromTheServer() {
        val calc = open<CalcSneakersSizeFragment>(R.id.menuCalcSneakersSize).second
        val grid = calc.requireView().find<SneakersSizesGridView>(R.id.llSneakersSizesGridView)
        waitUntil { grid.sizesGrid != null }
        // The expected sizes are the men's EUR list from the simpla_plus seed value, compared with
        // what the grid received.
        val seeded = server.store.seedValue("simpla_plus")!!.asJsonObject.getAsJsonObject("sneaker_sizes")
            .getAsJsonObject("men").getAsJsonArray("eur").map { it.asString }
        assertEquals(seeded, grid.sizesGrid!!.men!!.eur)

        val addBrand = calc.requireView().find<View>(R.id.btnAddBrand)
        waitUntil { addBrand.visibility == View.VISIBLE }
        addBrand.performClick()
        pressOk()
        // The single brand grid must carry the asserted code, and that code must also be the only
        // one kept in Settings.selectedBrands.
        waitUntil { brands(calc).firstOrNull()?.sizesGrid != null }
        assertEquals("nike", brands(calc).single().brand?.code)
        assertEquals("nike", Settings.selectedBrands?.brands?.single()?.code)
    }

    /**
     * Collects the BrandSizesGridView children of the brands stack and skips any other child
     * views.
     */
    private fun brands(calc: Fragment) = calc.requireView().find<android.view.ViewGroup>(R.id.llBrandsSizesStackView)
        .let { stack -> (0 until stack.childCount).map { stack.getChildAt(it) }.filterIsInstance<BrandSizesGridView>() }

    @Test
    fun heartRateGivesFiveZonesAndIsSentToTheServer() {
        // The user is logged in here, so the zones are posted to the backend. The age test below
        // stays logged out and expects nothing to be sent.
        logIn(server)
        val (activity, heartRate) = open<PulseZoneHeartrateFragment>(R.id.menuPulseZone)
        heartRate.requireView().find<View>(R.id.btnContinue).performClick()
        val zones = activity.waitFor<PulseZoneFragment>()
        // Continuing with the field left as it is gives 190.
        assertEquals(190, Settings.selectedHeartRate)
        assertEquals("190", zones.text(R.id.tvHeartRate))
        val rows = zones.requireView().find<RecyclerView>(R.id.rvZoneList).rows()
        assertEquals(5, rows.size)
        // The first zone's bounds, 114 and 133, are 60% and 70% of 190, and the fifth zone ends at
        // the maximum itself.
        assertTrue(texts(rows[0]).contains("114 – 133"))
        assertTrue(texts(rows[4]).contains("180 – 190"))
        waitUntil { server.store.table("pulse_zones").isNotEmpty() }
        assertEquals("190", server.store.table("pulse_zones").single().str("max_pulse"))
    }

    @Test
    fun unknownHeartRateIsEstimatedFromAge() {
        Settings.selectedAge = 40
        val (activity, heartRate) = open<PulseZoneHeartrateFragment>(R.id.menuPulseZone)
        heartRate.requireView().find<View>(R.id.llIDontKnowSelfHeartrate).performClick()
        val age = activity.waitFor<PulseZoneAgeFragment>()
        age.requireView().find<View>(R.id.btnContinue).performClick()
        activity.waitFor<PulseZoneFragment>()
        // 180 equals 220 − 40 for the age of 40 set above.
        assertEquals(180, Settings.selectedHeartRate)
        // logged out: nothing is sent
        assertTrue(server.store.table("pulse_zones").isEmpty())
    }
}
