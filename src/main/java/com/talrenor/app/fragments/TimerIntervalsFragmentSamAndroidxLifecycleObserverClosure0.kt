/*
 * Wraps a one-argument Kotlin function as a lifecycle Observer that passes each changed value to
 * it. Equality and hashing follow the wrapped function, so two wrappers of one function match.
 */
package com.talrenor.app.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TimerIntervalsFragmentSamAndroidxLifecycleObserverClosure0(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Matches only another Observer that also exposes a function delegate.
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun getFunctionDelegate(): Function<Unit> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
