/*
 * Derives child and intersection lifetimes from existing ones. Each parent gets an action that
 * terminates the child, and the child gets a cleanup that removes that action from its parents.
 * The variants differ only in whether an already-terminated parent or result throws
 * LifetimeTerminatedException. The remaining functions are aliases, plus bridges to suspending
 * code.
 */
package libraries.coroutines.extra

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.basics.debugLink

/**
 * Throws up front if either parent is terminated. If a parent ends between that check and
 * registration, any action already added is removed and a terminated source is returned, which the
 * final check rejects.
 */
fun Lifetime.intersectLifetimes(other: Lifetime): LifetimeSource {
    throwIfTerminated()
    other.throwIfTerminated()
    val result = LifetimeSource(false)
    val action = { result.terminate() }
    val intersection = if (addIfNotTerminated(action))
        if (other.addIfNotTerminated(action)) {
            // Detach from both parents once the intersection itself ends
            result.addOrCallImmediately { remove(action); other.remove(action) }
            result
        } else {
            // Undo the first registration so the first parent does not keep a reference to the
            // discarded result.
            remove(action)
            LifetimeSource(true)
        }
    else LifetimeSource(true)
    intersection.throwIfTerminated()
    return intersection
}

fun Lifetime.intersect(other: Lifetime): LifetimeSource = intersectLifetimes(other)

/**
 * Same wiring as intersectLifetimes, but it never throws: an already-terminated parent yields a
 * source created terminated.
 */
fun Lifetime.intersectedOrTerminatedLifetime(other: Lifetime): LifetimeSource {
    val result = LifetimeSource(false)
    val action = { result.terminate() }
    return if (addIfNotTerminated(action))
        if (other.addIfNotTerminated(action)) {
            // Detach from both parents once the intersection itself ends
            result.addOrCallImmediately { remove(action); other.remove(action) }
            result
        } else {
            remove(action)
            LifetimeSource(true)
        }
    else LifetimeSource(true)
}

fun Lifetime.makeNestedOrTerminated(): LifetimeSource {
    val result = LifetimeSource(false)
    debugLink(result, "", this)
    // This parent never ends, so the nested source needs no termination hook
    if (this === Lifetime.Eternal) return result

    val action = { result.terminate() }
    // A terminated parent refuses the action, so the caller gets a terminated source instead of
    // one that would never end.
    return if (addIfNotTerminated(action)) {
        result.addOrCallImmediately { remove(action) }
        result
    } else {
        val terminated = LifetimeSource(true)
        debugLink(terminated, "", this)
        terminated
    }
}

fun ILifetime<*>.throwIfTerminated(): Unit {
    if (isTerminated) throw LifetimeTerminatedException()
}

fun Lifetime.makeAsyncNestedOrTerminated(): LifetimeSource {
    throwIfTerminated()

    val result = makeNestedOrTerminated()

    result.throwIfTerminated()

    return result
}

/**
 * Resumes once the source terminates, or at once if it already has.
 */
suspend fun LifetimeSource.awaitLifetime(): Unit =
    suspendCancellableCoroutine<Unit> { continuation -> addOrCallImmediately { continuation.resume(Unit) } }

fun Lifetime.makeNested(): LifetimeSource = makeNestedOrTerminated()

fun Lifetimed.nested(): LifetimeSource = lifetime.makeNested()

fun Lifetime.onTerminate(action: () -> Unit) = onTermination(action)

fun Lifetime.tie(action: () -> Unit) = onTermination(action)

/** The top-level form of [Lifetime.onTermination], for the callers that import it by name. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun Lifetime.onTermination(action: () -> Unit) = addOrCallImmediately(action)

operator fun Lifetime.plusAssign(action: () -> Unit) = addOrCallImmediately(action)

fun Lifetime.createNestedLifetime(): LifetimeSource = makeNested()

/**
 * Runs [body] with a fresh lifetime, which is terminated when the body returns or throws.
 */
suspend fun <T> usingLifetime(body: suspend Lifetimed.() -> T): T {
    val source = LifetimeSource()
    val lifetimed = object : Lifetimed {
        override val lifetime: Lifetime = source
    }
    // The finally block terminates the source on normal return, on exceptions and on coroutine
    // cancellation alike.
    try {
        return lifetimed.body()
    } finally {
        source.terminate()
    }
}
