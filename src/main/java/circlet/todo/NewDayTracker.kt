package circlet.todo

import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.currentDateTime
import circlet.platform.api.plus
import circlet.platform.api.toEpochMillis
import circlet.platform.api.today

import java.time.temporal.ChronoUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

import runtime.defaultDispatcher
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.fire

/*
 * The tracker watches for transitions between midnights
*/
class NewDayTracker {

    /**
     * Lifetime bounding the repeating dispatches; once it ends no further updates are scheduled.
     */
    val lifetime: Lifetime

    /**
     * Set at construction and updated whenever the day changes, so dateChanged fires once per
     * day transition.
     */
    var currentDate: KotlinXDateImpl

    /**
     * Suppresses tick for the first, constructor-triggered update.
     */
    var firstUpdate = true

    val dateChanged: SignalImpl<Unit>

    val tick: SignalImpl<Unit>

    public constructor(lifetime: Lifetime) {
        this.lifetime = lifetime
        this.currentDate = today()
        this.dateChanged = Signal.create()
        this.tick = SignalImpl()
        update()
    }

    /**
     * Fires tick, checks for a date change, then reschedules itself.
     */
    fun update() {
        if (!firstUpdate) {
            tick.fire()
        }
        firstUpdate = false

        val now = today()
        if (currentDate != now) {
            currentDate = now
            dateChanged.fire()
        }

        // run again one second after the start of the next minute
        val time = currentDateTime()
        // At second 15, adds 46 seconds, reaching second 1 of the next minute; the delay is in
        // milliseconds.
        val delayMillis = time.plus(ChronoUnit.SECONDS, (61 - time.localDateTime.second).toLong()).toEpochMillis() - time.toEpochMillis()

        val context: CoroutineContext = defaultDispatcher()
        launchWithLifetime(lifetime, context) {
            delay(delayMillis)
            update()
        }
    }
}
