/*
 * Tests of core app services: an API login whose token authenticates the next request, turning a
 * failed login into the message shown to the user, and Formatter's server date format and UTC
 * calendar. Network calls use execute() inside runBlocking on Dispatchers.IO, so they run off the
 * main thread and finish before the assertions. The server-backed tests start and stop their own
 * backend.
 */
package com.talrenor.app.start

import com.talrenor.app.common.Formatter
import com.talrenor.app.common.Settings
import com.talrenor.app.common.parseErrorResponse
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.LoginRequestData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun loginStoresTheTokenAndTheNextRequestCarriesIt() {
        val server = startBackend()
        // The API is created after startBackend has set Settings.domain.
        val api = API_V2.Factory.create(app)
        val login = runBlocking(Dispatchers.IO) { api.login(LoginRequestData("anna@example.com", "secret1")).execute() }
        // body() is null for a rejected login, and the !! makes that fail here.
        Settings.userToken = login.body()!!.api_token
        // the profile is answered for the user whose Bearer token the request carries
        val profile = runBlocking(Dispatchers.IO) { api.getMyProfile().execute() }
        // The user id the store links to this token must match the id in the profile answer.
        assertEquals(server.store.userByToken(Settings.userToken!!)!!.get("user_id").asInt, profile.body()!!.user!!.id)
        server.stop()
    }

    @Test
    fun wrongPasswordComesBackAsTheShownError() {
        val server = startBackend()
        val answer = runBlocking(Dispatchers.IO) {
            API_V2.Factory.create(app).login(LoginRequestData("anna@example.com", "nope")).execute()
        }
        assertFalse(answer.isSuccessful)
        // parseErrorResponse both returns the server's message and shows it as a toast, as the
        // next assertion checks.
        assertEquals("Неверный email или пароль", app.parseErrorResponse(answer))
        assertEquals("Неверный email или пароль", ShadowToast.getTextOfLatestToast())
        server.stop()
    }

    @Test
    fun serverDateTimeRoundTripAndUtcCalendar() {
        val text = "2024-03-05 07:08:09"
        // Parsing and then formatting must give back the same text, seconds included.
        assertEquals(text, Formatter.dateTimeSecFormat.format(Formatter.dateTimeSecFormat.parse(text)!!))
        val calendar = Formatter.calendarWithZeroOffset
        // The calendar's zone has a raw offset of zero.
        assertEquals(0, calendar.timeZone.rawOffset)
        // Changes only this copy; the next read must not see it.
        calendar.add(Calendar.HOUR, 5)
        // each read is a new calendar
        assertNotSame(calendar, Formatter.calendarWithZeroOffset)
        // A fresh read is at 0 ms, so the calendar starts at the epoch and the five hours added
        // above did not carry over.
        assertEquals(0L, Formatter.calendarWithZeroOffset.timeInMillis)
    }
}
