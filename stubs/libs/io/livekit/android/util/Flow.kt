// Stand-in for the LiveKit Android SDK's observable properties (see ../LiveKit.kt).
package io.livekit.android.util

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.StateFlow

/** Implemented by SDK objects whose properties can be watched as flows. */
interface FlowObservable {
    fun observe(propertyName: String): StateFlow<*>
}

/** A flow of a bound property such as room::remoteParticipants. */
@Suppress("UNCHECKED_CAST")
val <T> KProperty0<T>.flow: StateFlow<T>
    get() = ((this as CallableReference).boundReceiver as FlowObservable).observe(name) as StateFlow<T>

enum class LoggingLevel { WARN, OFF }
