@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package libraries.coroutines.extra

import circlet.platform.tracing.CoroutineTracingContextElement
import circlet.platform.tracing.PlatformTracingContextStorage
import circlet.platform.tracing.TracingContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.internal.ContextScope
import libraries.klogging.MDCContext

fun <T> asyncWithLifetime(lifetime: Lifetime, context: CoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> {
    // The coroutine runs under a lifetime nested in the given one; the completion handler below
    // releases it once the deferred finishes, whether it completes, fails or is cancelled.
    val lc = makeNestedOrTerminated(lifetime)
    val scope = LifetimedCoroutineScope(lc)
    val newContext = createLifetimedContext(context, scope, name)
    val cd = scope.async(newContext, start, block)
    cd.invokeOnCompletion(jobWithLifetimedScope(lc))
    return cd
}

private fun createLifetimedContext(context: CoroutineContext, scope: LifetimedCoroutineScope, name: String?): CoroutineContext {
    val lt = scope.lifetime
    // With no MDC element in the caller's context, an MDCContext of the current MDC is supplied so the child
    // always carries one.
    val mdc = context[MDCContext] ?: MDCContext()
    val element = LifetimeContextElement(lt)
    // The caller's context is the base; the lifetime element and optional name are added on top of
    // it.
    var newContext: CoroutineContext = context + (if (name != null) element + CoroutineName(name) else element)

    newContext += mdc

    // Without a tracing element in the context, carry over the tracing data of the current thread
    if (newContext[CoroutineTracingContextElement] == null) {
        val tracing = PlatformTracingContextStorage.contextHolder.get()
        val attributes = tracing?.defaultTags
        // The thread's tracing attributes are copied here; with no current tracing data the
        // attributes are null.
        newContext += CoroutineTracingContextElement(TracingContext(defaultTags = attributes))
    }

    // Added last, so the scope's own elements take precedence over any matching keys in the
    // caller's context.
    return newContext + scope.coroutineContext
}

/**
 * Launches a new coroutine within specified [lifetime]
 */
fun launchWithLifetime(lifetime: Lifetime, context: CoroutineContext, name: String? = null, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> kotlin.Unit): Job {
    val lc = makeNestedOrTerminated(lifetime)
    val scope = LifetimedCoroutineScope(lc)
    val newContext = createLifetimedContext(context, scope, name)
    val cd = scope.launch(newContext, start, block)
    cd.invokeOnCompletion(jobWithLifetimedScope(lc))
    return cd
}

/**
 * Launches collection of the flow within the given lifetime.
 */
fun <T> Flow<T>.launchWithLifetime(lifetime: LifetimeSource, context: CoroutineContext): Job {
    val lc = makeNestedOrTerminated(lifetime)
    val scope = LifetimedCoroutineScope(lc)
    val newContext = createLifetimedContext(context, scope, null)
    // launchIn takes a scope, not a context, so the merged context is wrapped in a ContextScope.
    val contextScope = ContextScope(scope.coroutineContext + newContext)
    val cd: Job = this.launchIn(contextScope)
    cd.invokeOnCompletion(jobWithLifetimedScope(lc))
    return cd
}

fun <T> Flow<T>.launchFlowWithLifetime(lifetime: LifetimeSource, context: CoroutineContext): Job = launchWithLifetime(lifetime, context)

fun launchWithContext(lifetime: Lifetime, context: CoroutineContext, block: suspend CoroutineScope.() -> kotlin.Unit): Job =
    launchWithLifetime(lifetime, context, block = block)

/**
 * Returns the lifetime stored in the coroutine context, or a new one that is terminated when the current job completes
 */
suspend fun coroutineLifetime(): Lifetime = (coroutineContext[LifetimeContextElement.Companion.KEY]?.lifetime ?: run {
    // Fallback when no lifetime element is present: this source terminates when the calling job
    // completes, whether normally or by failure.
    val lt = LifetimeSource()
    coroutineContext.job.invokeOnCompletion { lt.terminate() }
    lt
})

suspend fun delayFor(millis: Int) = delay(millis.toLong())

/**
 * Returns the lifetime stored in this context
 */
val CoroutineContext.lifetimeOf: Lifetime
    get() = (get(LifetimeContextElement.Companion.KEY)?.lifetime ?: throw IllegalStateException("LifetimeContextElement is not set for this context."))

/**
 * The lifetime stored in this context, or a new one that is terminated when the context's job
 * completes, as [coroutineLifetime] gives it.
 */
fun CoroutineContext.toLifetime(): Lifetime = get(LifetimeContextElement.Companion.KEY)?.lifetime
    ?: LifetimeSource().also { lt -> job.invokeOnCompletion { lt.terminate() } }
