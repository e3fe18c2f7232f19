/*
 * Entry points that start coroutines bound to a lifetime: the launch and async variants forward to
 * launchWithLifetime or asyncWithLifetime, which nest a LifetimeSource under the given lifetime
 * and terminate it through jobWithLifetimedScope when the job completes. The other helpers make
 * nested lifetimes, wrap a lifetime as a context element, or forward delay.
 */
package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

/**
 * Launches a coroutine that is cancelled when this lifetime ends.
 */
fun Lifetimed.launch(context: CoroutineContext = EmptyCoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchWithLifetime(lifetime, context, name, start, block)

/**
 * Same as the Lifetimed.launch extension, but with the lifetime passed explicitly and the context
 * required.
 */
fun launch(lifetime: Lifetime, context: CoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job =
    launchWithLifetime(lifetime, context, name, start, block)

/**
 * The launchIn and launchInLifetime names below start the same coroutine as launch, with the
 * default name and start.
 */
fun Lifetimed.launchIn(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)

/**
 * Calls the Lifetimed.launch extension on the lifetime, with the default name and start.
 */
fun launchIn(lifetime: Lifetime, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = lifetime.launch(context, block = block)

fun Lifetimed.launchInLifetime(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)

fun launchInLifetime(lifetime: Lifetime, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = lifetime.launch(context, block = block)

/** The same launch under the names that some callers use. */
fun Lifetimed.launchTask(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)

fun Lifetimed.launchWith(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)

fun Lifetimed.startCoroutine(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)

fun launchCoroutine(lifetime: Lifetime, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = lifetime.launch(context, block = block)

/**
 * Shadows kotlinx.coroutines.delay for callers in this package; a zero or negative value returns
 * without suspending.
 */
suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)

/**
 * Starts an async computation that is cancelled when this lifetime ends.
 */
fun <T> Lifetimed.async(context: CoroutineContext = EmptyCoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> =
    asyncWithLifetime(lifetime, context, name, start, block)

/**
 * Explicit-lifetime form of the Lifetimed.async extension, with the context required.
 */
fun <T> async(lifetime: Lifetime, context: CoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> =
    asyncWithLifetime(lifetime, context, name, start, block)

/**
 * Each builder takes a fresh source from this for each coroutine, so terminating it on completion
 * affects only that coroutine's scope.
 */
fun makeNestedOrTerminated(lifetime: Lifetime): LifetimeSource = lifetime.makeNestedOrTerminated()

fun makeAsyncNestedOrTerminated(lifetime: Lifetime): LifetimeSource = lifetime.makeAsyncNestedOrTerminated()

/**
 * Ends the coroutine's own lifetime once its job completes, however it completes.
 */
fun jobWithLifetimedScope(lifetime: LifetimeSource): CompletionHandler = { lifetime.terminate() }

/**
 * The context element that carries [lifetime] into a coroutine.
 */
fun LifetimeContext(lifetime: Lifetime): CoroutineContext = LifetimeContextElement(lifetime)
