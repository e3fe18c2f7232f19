/*
 * Fires refreshSignal about once per day, after local midnight. On first access it starts a
 * coroutine that never ends. The coroutine computes the next midnight and sleeps until then.
 */
package circlet.m2.contacts2

import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.dayOfMonth
import circlet.platform.api.epochMillis
import circlet.platform.api.now
import circlet.platform.api.plusDays
import circlet.platform.api.withTime

import kotlin.math.max

import kotlinx.coroutines.delay

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.dispatcher
import runtime.reactive.PropertyImpl

internal object ChatContactMidnightRefresherObject {
    val refreshSignal = PropertyImpl(Unit)

    init {
        launch(Lifetime.Eternal, dispatcher) {
            var lastAt = null as KotlinXDateTimeImpl?
            while (true) {
                val nowAt = now()
                val midnightAt = withTime(nowAt.plusDays(1), 0, 0, 0)

                // The first pass is skipped because lastAt is null. If the wait ended early,
                // midnightAt still matches lastAt and nothing fires.
                if (lastAt != null && midnightAt.dayOfMonth() != lastAt.dayOfMonth()) {
                    refreshSignal.fire()
                }

                //refresh only at midnight
                val delta = midnightAt.epochMillis - now().epochMillis
                // The wait is at least 100 ms, so a zero or negative gap doesn't loop with no
                // wait.
                val delayValue = max(delta, 100L) // avoid spinning
                delay(delayValue)
                lastAt = midnightAt
            }
        }
    }
}
