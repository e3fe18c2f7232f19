package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Property lives for lifetime and its value comes from evaluating the receiver through track.
 */
fun <R> (XTrackable.() -> R).asProperty(lifetime: Lifetime): Property<R> = derived(lifetime, false) { track(this@asProperty) }
