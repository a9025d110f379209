/*
 * Stores the app's settings as properties of one object, each backed by an entry in the private
 * "settings" SharedPreferences whose key is the property's own name. The private helpers string,
 * optString, stringSet, boolean, int, long, float and json each build a Preference delegate from a
 * typed read lambda and a write lambda. Reads go to the preferences on every access, so this
 * object holds no copy of the values, and writes are queued with Editor.apply. Objects and ordered
 * string sets pass through one shared Gson as JSON text, and clear wipes every entry but puts the
 * server address back.
 */
package com.talrenor.app.common

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrenor.app.SimpleRunApplication
import com.talrenor.app.fragments.SpeakerMode
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.network.TrackerTrainingTypesResponse
import com.talrenor.app.objects.Notifications
import com.talrenor.app.objects.PartnerBanner
import com.talrenor.app.objects.SelectedBrands
import com.talrenor.app.objects.SelectedSizes
import com.talrenor.app.objects.User
import com.talrenor.app.objects.tracker.TrackerTrainingType
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// App settings kept in the application's SharedPreferences, one key per property (objects as Gson JSON)
object Settings {

    private const val DEFAULT_DOMAIN = "https://app-site.example/"

    /**
     * Looked up through SimpleRunApplication.instance on every read and write, so any property
     * access needs that instance to exist.
     */
    private val preferences: SharedPreferences
        get() = SimpleRunApplication.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)

    private val gson = Gson()

    // Site the app works with; the API lives under it. A run or a test points the app at another server by writing it
    var domain: String by string(DEFAULT_DOMAIN)
    /**
     * These URLs are rebuilt on each read by plain concatenation, so domain must end with a slash
     * for the path to follow it as a separate segment.
     */
    val formUrl: String get() = domain + "form"
    val logoutUrl: String get() = domain + "logout"
    val articlesUrl: String get() = domain + "articles"
    /**
     * Unlike the URLs above, this is a bare path and is not joined to domain.
     */
    val batteryOptimizationUrl = "battery-optimization"

    fun getApi(): String = domain + "api/"
    fun getApiV2(): String = domain + "api/v2/"

    // user
    var userToken: String? by optString()
    var user: User? by json()
    var uuid: String? by optString()
    var language: String? by optString()
    var languageDidChange: Boolean by boolean()
    var notifications: Notifications? by json()
    var fcmToken: String? by optString()
    var fcmTokenSended: Boolean by boolean()

    // one-time flags
    var not_show_welcome_anymore: Boolean by boolean()
    var onboardWasShown: Boolean by boolean()
    var newPulseZone: Boolean by boolean()
    var savedUserReplaced: Boolean by boolean()
    var timerTrainingsSorted: Boolean by boolean()

    var navViewLastSelectedIndex: Int by int(0)
    var isMyProfileResultsBannerClosed: Boolean by boolean()
    var isOtherProfilesResultsBannerClosed: Boolean by boolean()
    var motivationBannerClosedAt: Long by long(0L)
    var donationOrderId: Int by int(-1)
    var donationPaymentId: Int by int(-1)
    /**
     * Kept as a string set of decimal ids that read turns back with toInt, so every entry must be
     * numeric; an absent key gives an empty set, and the stored set keeps no order.
     */
    var closedDonationsEventsIds: Set<Int> by Preference(
        { getStringSet(it, null)?.map { id -> id.toInt() }?.toSet() ?: emptySet() },
        { key, value -> putStringSet(key, value.map { it.toString() }.toSet()) })

    // pulse zones
    var selectedHeartRate: Int by int(0)
    var selectedAge: Int by int(0)

    // tracker
    var trackerTrainingTypes: TrackerTrainingTypesResponse? by json()
    var trackerTrainingTypeGroups: TrackerTrainingTypeGroupsResponse? by json()
    var trackerTrainingType: TrackerTrainingType? by json()
    var selectedTrackerTrainingType: TrackerTrainingType? by json()
    var saveTrainingInMy: Boolean by boolean(true)
    var saveTrainingInFeed: Boolean by boolean(true)
    var takeInMyStatistics: Boolean by boolean(true)
    var startTrainingDelay: Int by int(3)
    var showMarkers: Boolean by boolean()
    var locationUpdateInterval: Long by long(1000L)
    var minLocationUpdateInterval: Long by long(-1L)
    var minLocationDistance: Float by float(0f)
    var locationGranularity: Int by int(0)
    var waitForAccurateLocation: Boolean by boolean(true)
    var speakStartStopWorkout: Boolean by boolean(true)
    var speakWorkoutDistance: Boolean by boolean(true)
    var speakTotalWorkoutTime: Boolean by boolean(true)
    var speakAveragePace: Boolean by boolean(true)
    var speakFastestPace: Boolean by boolean(true)

    // timer trainings
    var runningTrainingId: Long by long(-1L)

    // metronome (sounds are raw resources named by the lower-cased title)
    val metronomeSounds: List<String> = listOf("Click", "Wood", "Beep")
    var metronomeBpm: Int by int(180)
    /**
     * The default is metronomeSounds.first(), so metronomeSounds must stay declared above this
     * line, because object properties initialise in declaration order. Writing null removes the
     * key, so the next read gives that default again.
     */
    var metronomeSound: String? by optString(metronomeSounds.first())
    var metronomeMode: String by string(SpeakerMode.speaker.name)
    var metronomeContinuousMode: Boolean by boolean(true)
    var activityMinutes: Long by long(5L)
    var silentMinutes: Long by long(1L)

    // calculators: 10 km at 6:00 per km in 1 hour, 10 km/h
    var selectedDistance: Float by float(10f)
    var selectedTemp1: Long by long(6 * 60 * 1000L)
    var selectedTime: Long by long(60 * 60 * 1000L)
    var calcDistanceTempOrder: Set<String>? by stringSet(linkedSetOf("distance", "temp", "time"))
    var selectedTemp: Long by long(6 * 60 * 1000L)
    var selectedSpeed: Float by float(10f)
    var selectedGender: Int by int(0)
    var selectedGridRow: Int by int(10)
    var selectedSizes: SelectedSizes? by json()
    var selectedBrands: SelectedBrands? by json()
    var sizesBrandsChangesCount: Int by int(0)
    var partnerBanner: PartnerBanner? by json()
    var partnerBannerHasShown: Boolean by boolean()

    // Forgets everything stored for the user (logout); the server address stays
    fun clear() {
        // Read before the clear, because the clear drops this key as well.
        val domain = domain
        // Within one editor the clear is applied before the puts whatever their order, so the
        // re-put domain survives. The "domain" literal must match the property name, since that
        // name is the key its delegate uses.
        preferences.edit().clear().putString("domain", domain).apply()
    }

    /**
     * The delegate behind every property, keyed by the Kotlin property name: renaming a property
     * moves it to a new key and leaves the old value behind. read and write are extension lambdas
     * on SharedPreferences and its Editor, so the helpers call getX and putX directly.
     */
    private class Preference<T>(
        private val read: SharedPreferences.(String) -> T,
        private val write: SharedPreferences.Editor.(String, T) -> Unit
    ) : ReadWriteProperty<Settings, T> {
        override fun getValue(thisRef: Settings, property: KProperty<*>): T = preferences.read(property.name)

        /**
         * The first apply is Kotlin's scope function, which runs write on the editor. The second
         * is Editor.apply, which updates the in-memory values at once and writes the file in the
         * background.
         */
        override fun setValue(thisRef: Settings, property: KProperty<*>, value: T) =
            preferences.edit().apply { write(property.name, value) }.apply()
    }

    /**
     * Reads with a null default and falls back afterwards, so the result is never null.
     */
    private fun string(default: String) =
        Preference({ getString(it, null) ?: default }, { key, value -> putString(key, value) })

    private fun optString(default: String? = null) =
        Preference({ getString(it, default) }, { key, value -> putString(key, value) })

    // kept as a JSON array: a stored string set comes back in no order
    private fun stringSet(default: Set<String>? = null) = Preference(
        { getString(it, null)?.let { value -> gson.fromJson(value, Array<String>::class.java).toCollection(LinkedHashSet()) } ?: default },
        { key, value -> putString(key, value?.let { gson.toJson(it) }) }
    )

    /**
     * All the typed helpers share this shape, with the default handed to the getX call. Because
     * the key is the property name, changing a property's type while keeping its name makes the
     * typed getter meet a value of the old type, and SharedPreferences rejects that with a
     * ClassCastException.
     */
    private fun boolean(default: Boolean = false) =
        Preference({ getBoolean(it, default) }, { key, value -> putBoolean(key, value) })

    private fun int(default: Int) = Preference({ getInt(it, default) }, { key, value -> putInt(key, value) })

    private fun long(default: Long) = Preference({ getLong(it, default) }, { key, value -> putLong(key, value) })

    private fun float(default: Float) = Preference({ getFloat(it, default) }, { key, value -> putFloat(key, value) })

    /**
     * The reified T lets the anonymous TypeToken subclass capture the full generic type, so Gson
     * can build parameterised types rather than raw ones. An absent key reads as null, and a null
     * write removes the key.
     */
    private inline fun <reified T> json(): Preference<T?> {
        val type = object : TypeToken<T>() {}.type
        return Preference(
            { getString(it, null)?.let { value -> gson.fromJson<T>(value, type) } },
            { key, value -> putString(key, value?.let { gson.toJson(it) }) }
        )
    }
}
