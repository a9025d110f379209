/*
 * Wraps a one-argument function as a LiveData Observer that forwards each changed value to it, so
 * that two wrappers made from the same function compare equal and hash alike.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PlannedTrainingFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: (t: T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) { function(t) }
    /**
     * Equality goes only by the wrapped function, and an object must be both an Observer and a
     * FunctionAdapter to match.
     */
    override fun equals(other: Any?) = (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
    override fun getFunctionDelegate(): Function<*> = function
    override fun hashCode() = getFunctionDelegate().hashCode()
}
