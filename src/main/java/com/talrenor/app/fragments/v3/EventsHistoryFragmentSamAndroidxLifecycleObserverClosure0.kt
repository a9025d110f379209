/*
 * Adapts a Kotlin function into a LiveData Observer and passes each onChanged value straight to
 * it. Equality and hash code follow the wrapped function, so two adapters around one function
 * compare as equal.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class EventsHistoryFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Only another object that is both an Observer and a FunctionAdapter can be equal, and
        // only when it wraps the same function.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
