package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Runs [body] now, and again whenever a property that it read changes, until the lifetime ends.
 */
fun Lifetimed.reaction(body: XTrackableLifetimed.() -> Unit) = effect(body)

@JvmName("reactionOf")
fun reaction(lifetimed: Lifetimed, body: XTrackableLifetimed.() -> Unit) = lifetimed.effect(body)

/**
 * Computes [compute] now and whenever a property that it read changes, and hands each result to
 * [action] with a lifetime that ends at the next result or with [lifetimed].
 */
fun <T> reaction(lifetimed: Lifetimed, compute: XTrackable.() -> T, action: Lifetimed.(T) -> Unit) {
    val runs = SequentialLifetimes(lifetimed.lifetime)
    lifetimed.cellable({ value -> action(runs.next(), value) }, {}, { compute() }, run = true, initialSyncRun = true)
}
