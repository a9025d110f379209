/*
 * Wraps a Kotlin function as a LiveData Observer and hands each changed value to that function.
 */
package com.talrenor.app.fragments.tracker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class MyTrackerTrainingsFragmentSamAndroidxLifecycleObserverClosure0<T : Any?>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) = function.invoke(value)

    /**
     * Two wrappers count as equal when they hold the same function, so a new wrapper of the same
     * function matches the registered observer, and hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
