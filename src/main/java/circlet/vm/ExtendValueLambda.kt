/*
 * Writes an incoming value to a mutable property, either at once or after a delay. delayFunction
 * picks the delay from the current value, the new value and the time since the last write.
 * lastChanged is shared state that holds the timestamp of the last write, and every write updates
 * it.
 */
package circlet.vm

import circlet.platform.api.nowMillis
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import kotlin.jvm.internal.Ref
import runtime.dispatcher
import runtime.reactive.MutableProperty

internal class ExtendValueLambda<T>(
    private val delayFunction: Function3<T, T, Long, Long>,
    private val property: MutableProperty<T>,
    private val lastChanged: Ref.LongRef
) : Function2<Lifetime, T, Unit> {
public operator override fun invoke(lifetime: Lifetime, it: T) {
            val currentValue = property.value
            val dt = nowMillis() - lastChanged.element
            // For example, if delayFunction returns 300, the value is written after a 300 ms wait.
            // If it returns 0 or less, the value is written now.
            val delayMillis = delayFunction(currentValue, it, dt)
            if (delayMillis > 0) {
                // Apply the new value later, unless the lifetime ends first
                lifetime.launchWithLifetime(dispatcher()) {
                    delay(delayMillis)
                    if (!lifetime.isTerminated) {
                        lastChanged.element = nowMillis()
                        property.value = it
                    }
                }
            } else {
                lastChanged.element = nowMillis()
                property.value = it
            }
}
}
