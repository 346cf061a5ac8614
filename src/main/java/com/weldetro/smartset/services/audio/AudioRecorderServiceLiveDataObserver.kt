/*
 * Adapts a Kotlin function into a LiveData Observer that forwards every value it receives to that
 * function.
 */
package com.weldetro.smartset.services.audio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class AudioRecorderServiceLiveDataObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(arg: Any?) {
        function(arg)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and the hash come from the wrapped function, so two adapters around the same
     * function match and a removal call can find a registered one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
