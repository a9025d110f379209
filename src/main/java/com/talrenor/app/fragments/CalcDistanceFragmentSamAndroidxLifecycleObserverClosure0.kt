/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer, so every value passed to onChanged
 * goes straight to that function. Identity is delegated to the wrapped function through
 * FunctionAdapter.
 */
package com.talrenor.app.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every change to the wrapped function; equality follows the wrapped function.
internal class CalcDistanceFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only other function-backed observers can match, so a plain Observer is never equal to
        // this one.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    /**
     * Hashes the delegate so two adapters that compare equal also land in the same hash bucket.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
