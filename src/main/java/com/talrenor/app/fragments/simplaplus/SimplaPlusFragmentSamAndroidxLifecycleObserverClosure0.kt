/*
 * Wraps a one-argument function as an androidx lifecycle Observer: onChanged passes each value to
 * the function, and getFunctionDelegate exposes it so that equality and hashing follow the wrapped
 * function, not the wrapper.
 */
package com.talrenor.app.fragments.simplaplus

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapper whose equality is based on the wrapped function
internal class SimplaPlusFragmentSamAndroidxLifecycleObserverClosure0(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            // Only another Observer that is also a FunctionAdapter holding an equal function can
            // match.
            other !is Observer<*> -> false
            other !is FunctionAdapter -> false
            else -> getFunctionDelegate() == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        // Matches equals, so equal wrappers share a hash code.
        return getFunctionDelegate().hashCode()
    }
}
