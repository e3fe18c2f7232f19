package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Property lives for lifetime and its value comes from evaluating the receiver through track.
 */
fun <R> (XTrackable.() -> R).asProperty(lifetime: Lifetime): Property<R> = derived(lifetime, false) { track(this@asProperty) }

/**
 * The current value, registered as a dependency of the tracked block that reads it.
 */
val <T> Property<T>.live: T
    get() {
        CellTracker.reportDependency(this)
        return value
    }

fun <T> live(property: Property<T>): T = property.live

/**
 * A tracked computation, evaluated each time it is tracked (see [asProperty] and [XTrackable.track]).
 */
fun <R> live(body: XTrackable.() -> R): XTrackable.() -> R = body

/**
 * A tracked computation that also receives the receiver it was created on.
 */
fun <S, R> S.live(body: (XTrackable, S) -> R): (XTrackable) -> R = { trackable -> body(trackable, this) }

/** The value, read without tracking. */
val <T> Property<T>.current: T
    get() = value
