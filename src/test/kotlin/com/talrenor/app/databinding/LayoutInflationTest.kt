/*
 * Inflates the password-entry layout through its generated binding, inside a context themed with
 * AppTheme. It then checks that the binding exposes the password input layout and an edit text
 * carrying the etPassword id.
 */
package com.talrenor.app.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.talrenor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {
    @Test
    fun generatedLayoutInflatesThroughItsBindingUnderTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = FragmentEnterPasswordBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.tiPassword)
        assertEquals(R.id.etPassword, binding.etPassword.id)
    }
}
