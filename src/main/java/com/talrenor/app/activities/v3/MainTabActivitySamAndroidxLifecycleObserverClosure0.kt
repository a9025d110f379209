/*
 * Adapts a Kotlin function to an androidx.lifecycle Observer, passing each onChanged value
 * straight to it.
 */
package com.talrenor.app.activities.v3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer; equality follows the wrapped function.
internal class MainTabActivitySamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(o: Any?) {
        function(o)
    }

    override fun equals(other: Any?): Boolean {
        // This can match any Observer that also implements FunctionAdapter, not just this class.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * This follows the function so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
