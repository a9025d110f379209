/*
 * Adapts a Kotlin lambda to a LiveData Observer: onChanged forwards each value to the lambda.
 * equals and hashCode compare only the wrapped function, so two adapters around the same lambda
 * count as equal.
 */
package com.talrenor.app.fragments.v3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class EditProfileFragmentSamAndroidxLifecycleObserverClosure0<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function


    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }


    override fun onChanged(value: T) {
        function(value)
    }
}
