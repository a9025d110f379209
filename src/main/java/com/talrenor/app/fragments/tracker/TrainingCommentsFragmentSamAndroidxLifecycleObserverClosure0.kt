/*
 * Adapts a Kotlin function to the androidx Observer interface; onChanged passes each value
 * straight to that function.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TrainingCommentsFragmentSamAndroidxLifecycleObserverClosure0(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter wrapping an equal function;
     * hashCode below uses the same function, keeping the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) return getFunctionDelegate() == other.functionDelegate
        return false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
