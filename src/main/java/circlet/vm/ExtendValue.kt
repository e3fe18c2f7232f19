package circlet.vm

import circlet.platform.api.nowMillis
import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach

/**
 * A property that follows this one, each change held back by the delay that delayFunction gives for
 * the current value, the new value and the milliseconds since the last change; a newer value
 * cancels a change still waiting.
 */
internal fun <T> Property<T>.extendValue(lifetime: Lifetime, delayFunction: (T, T, Long) -> Long): Property<T> {
    val property = PropertyImpl(value)
    val lastChanged = Ref.LongRef().apply { element = nowMillis() }
    forEach(lifetime, ExtendValueLambda(delayFunction, property, lastChanged))
    return property
}
