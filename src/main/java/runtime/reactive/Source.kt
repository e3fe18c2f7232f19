@file:Suppress("UNCHECKED_CAST")

package runtime.reactive

import java.util.concurrent.CancellationException

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.withTimeout

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNested
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import libraries.klogging.isDebugged

import runtime.SchedulingDispatcher
import runtime.async.KAtomicBoolean
import runtime.async.suspendCancellableCoroutine
import runtime.currentDispatcher

private val logger: KLogger = KLoggers.logger {}

/**
 * A stream of values that sinks subscribe to for a lifetime. An implementation overrides one of
 * the two forEach forms, subscribe and observe; the others reach it.
 */
interface Source<out T> {
    fun forEach(handler: (T) -> Unit, lifetime: Lifetime): Unit = subscribe(handler, lifetime)

    fun subscribe(handler: (T) -> Unit, lifetime: Lifetime): Unit = observe(handler, lifetime)

    fun observe(handler: (T) -> Unit, lifetime: Lifetime): Unit = forEach(lifetime, handler)

    fun forEach(lifetime: Lifetime, handler: (T) -> Unit): Unit = forEach(handler, lifetime)

    /** Subscribes [handler] for [lifetime], as [forEach]. */
    fun advise(lifetime: Lifetime, handler: (T) -> Unit) = forEach(handler, lifetime)

    fun advise(handler: (T) -> Unit, lifetime: Lifetime) = forEach(handler, lifetime)

    /**
     * Calls [handler] with the value before (null at first) and each value, as [pairwise] pairs them.
     */
    fun forEachWithPrevious(lifetime: Lifetime, handler: (T?, T) -> Unit) =
        pairwise().forEach({ (old, new) -> handler(old, new) }, lifetime)

    companion object {
        /** A source that gives [value] to each new subscriber. */
        fun <T> just(value: T): Source<T> = sourceOf(value)

        /**
         * A source that gives each subscriber a value every [millis] milliseconds, on the
         * current dispatcher, while its subscription lasts.
         */
        fun interval(millis: Int): Source<Unit> = object : Source<Unit> {
            override fun forEach(handler: (Unit) -> Unit, lifetime: Lifetime) {
                lifetime.launch(currentDispatcher()) {
                    while (true) {
                        kotlinx.coroutines.delay(millis.toLong())
                        handler(Unit)
                    }
                }
            }
        }

        /** A source that gives each of [items], in order, to each new subscriber. */
        fun <T> fromIterable(items: Iterable<T>): Source<T> = object : Source<T> {
            override fun forEach(handler: (T) -> Unit, lifetime: Lifetime) {
                for (item in items) {
                    if (lifetime.isTerminated) return
                    handler(item)
                }
            }
        }
    }
}

/** The later values only, as [Property.changes]. */
fun <T> Property<T>.changes(): Source<T> = changes

/**
 * Suspends until the action resumes the given continuation; only the first resume counts. If the
 * lifetime ends first, onLifetimeTermination runs instead, or the coroutine is cancelled when it
 * is null.
 */
suspend fun <T, R> Source<T>.awaitWithLifetime(lifetime: Lifetime? = null, onLifetimeTermination: (() -> Unit)? = null, action: (T, Continuation<R>) -> Unit): R {
    val lt = lifetime ?: coroutineLifetime()
    // Fails fast rather than subscribing under a lifetime that could never deliver a value.
    if (lt.isTerminated) throw CancellationException("Lifetime is already terminated.")
    var isEmitted = KAtomicBoolean(false)
    // The subscription lives on a nested lifetime so it can be ended as soon as a value arrives,
    // without ending the caller's lifetime.
    val handlerLt = lt.makeAsyncNestedOrTerminated()
    try {
        return suspendCancellableCoroutine<R>(lt) { c ->
            // Lets the action resume the coroutine only once and then ends the subscription
            val sink = object : Continuation<R> {
                override val context: CoroutineContext
                    get() = c.context

                override fun resumeWith(result: kotlin.Result<R>) {
                    // The flag is shared with the termination handler, so whichever fires first
                    // wins and the continuation is resumed at most once.
                    if (isEmitted.trySetTrue()) {
                        c.resumeWith(result)
                        // Terminate after resuming so the source stops delivering values nobody is
                        // waiting for.
                        handlerLt.terminate()
                    }
                }
            }
            // Runs when the nested lifetime ends; the flag check skips this when the sink has
            // already resumed.
            handlerLt += {
                if (isEmitted.trySetTrue()) {
                    onLifetimeTermination?.invoke() ?: c.cancel()
                }
            }
            try {
                // Values emitted synchronously during subscribe can resume the sink before this
                // call returns.
                this.subscribe({ action(it, sink) }, handlerLt)
            } catch (ex: Throwable) {
                // A throwing subscribe or action surfaces as an exception from the await rather
                // than leaving the coroutine suspended.
                sink.resumeWithException(ex)
            }
        }
    } finally {
        // Ends the subscription on every exit path, including timeout and cancellation.
        handlerLt.terminate()
    }
}

/**
 * Subscribes to the source and awaits the first value
 */
suspend fun <T> Source<T>.awaitFirst(lifetime: Lifetime? = null): T =
    awaitWithLifetime<T, T>(lifetime = lifetime, action = { value, cont -> cont.resume(value) })

/**
 * Subscribes to the source and awaits the first value that matches [predicate].
 */
suspend fun <T> Source<T>.awaitFirst(lifetime: Lifetime?, predicate: (T) -> Boolean): T =
    awaitWithLifetime<T, T>(lifetime = lifetime, action = { value, cont -> if (predicate(value)) cont.resume(value) })

/**
 * Awaits the first value, as [awaitFirst], for at most [timeout] milliseconds; a longer wait ends
 * with TimeoutCancellationException.
 */
suspend fun <T> Source<T>.awaitFirst(lifetime: Lifetime? = null, timeout: Long): T =
    awaitWithTimeout<T, T>(lifetime, timeout, action = { value, cont -> cont.resume(value) })

/**
 * A null timeout waits without limit; otherwise withTimeout cancels the wait and the finally block
 * unsubscribes.
 */
suspend fun <T, R> Source<T>.awaitWithTimeoutAndAction(lt: Lifetime? = null, timeoutMilliseconds: Long? = null, onLifetimeTermination: (() -> Unit)? = null, action: (T, Continuation<R>) -> Unit): R {
    return if (timeoutMilliseconds != null) {
        withTimeout(timeoutMilliseconds) {
            awaitWithLifetime(lifetime = lt, onLifetimeTermination, action = action)
        }
    } else {
        awaitWithLifetime(lifetime = lt, onLifetimeTermination, action = action)
    }
}

/**
 * Waits 10000 ms by default; null values are ignored, so only the first non-null value resumes.
 */
suspend fun <T> Source<T?>.awaitNotNull(lt: Lifetime? = null, timeoutMilliseconds: Long? = 10000): T {
    return if (timeoutMilliseconds != null) {
        withTimeout(timeoutMilliseconds) {
            awaitWithLifetime<T?, T>(lifetime = lt, action = { value, cont -> if (value != null) cont.resume(value) })
        }
    } else {
        awaitWithLifetime<T?, T>(lifetime = lt, action = { value, cont -> if (value != null) cont.resume(value) })
    }
}

suspend fun <T, R> Source<T>.awaitWithTimeout(lt: Lifetime? = null, timeoutMilliseconds: Long? = null, action: (T, Continuation<R>) -> Unit): R {
    return if (timeoutMilliseconds != null) {
        withTimeout(timeoutMilliseconds) {
            awaitWithLifetime(lifetime = lt, action = action)
        }
    } else {
        awaitWithLifetime(lifetime = lt, action = action)
    }
}

/**
 * Subscribes to the source and awaits the first false value
 */
suspend fun Property<Boolean>.awaitFalse(lt: Lifetime? = null) =
    awaitWithTimeout<Boolean, Unit>(lt, action = { value, cont -> if (!value) cont.resume(Unit) })

/**
 * Subscribes to the source and awaits the first true value, or waits until the timeout has passed.
 */
suspend fun Source<Boolean>.awaitTrue(lt: Lifetime? = null, timeoutMilliseconds: Long? = null) =
    awaitWithTimeout<Boolean, Unit>(lt, timeoutMilliseconds, action = { value, cont -> if (value) cont.resume(Unit) })

/** Waits until the ready flag is true, as [awaitTrue]. */
suspend fun Source<Boolean>.awaitReady(lifetime: Lifetime) = awaitTrue(lifetime)

/**
 * No timeout is applied, so this waits until the predicate holds or the lifetime ends.
 */
suspend fun <T> Property<T>.awaitTrueWith(lt: Lifetime?, action: (T) -> Boolean) =
    awaitWithTimeoutAndAction<T, Unit>(lt, null, null, action = { value, cont -> if (action(value)) cont.resume(Unit) })

suspend fun <T : Any> Property<T>.awaitValue(lt: Lifetime?, value: T, mills: Long? = null) =
    awaitWithTimeoutAndAction<T, Unit>(lt, mills, null, action = { current, cont -> if (current == value) cont.resume(Unit) })


/**
 * Subscribes to the source and awaits the first value, matching the [lambda]
 */
suspend fun <T> Source<T>.awaitMatching(lt: Lifetime? = null, timeoutMilliseconds: Long? = 10000, lambda: (T) -> Boolean): T =
    awaitWithTimeoutAndAction<T, T>(lt, timeoutMilliseconds, action = { msg, cnt ->
        if (lambda(msg)) {
            cnt.resume(msg)
        }
    })


fun <T : Any> Source<T>.async(context: CoroutineContext): AsyncSource<T> {
    val scheduler = context[SchedulingDispatcher.Key]
    return AsyncSource(this, Ref.ObjectRef<Pair<Lifetime, T>?>(), scheduler, context)
}

fun <T> Lifetimed.forEach(
    p: Source<T>,
    body: (Lifetimed, T) -> Unit
) {
    p.forEach(lifetime) { lt, vl ->
        body(lt, vl)
    }
}

fun <T> Source<T>.forEach(
    lifetime: Lifetime,
    body: (Lifetime, T) -> Unit
) {
    // Each value gets a fresh lifetime from the sequence, so work started for one value is ended
    // when the next arrives.
    val lifetimes = SequentialLifetimes(lifetime)
    subscribe({ value ->
        if (!lifetime.isTerminated) {
            // Checked again here because a value may still arrive after the outer lifetime has
            // ended.
            body(lifetimes.next(), value)
        }
    }, lifetime)
}

/**
 * Runs [body] for each value with a lifetime that ends when the next value arrives.
 */
fun <T> Source<T>.forEachLifetime(lifetime: Lifetime, body: (Lifetime, T) -> Unit) = forEach(lifetime, body)

fun <T> Source<T>.subscribe(context: Lifetime, action: (T) -> Unit) {
    TakeSource(this).subscribe(action as (Any?) -> Unit, context)
}

/**
 * The given value is handled first with its failures logged, then the action is subscribed to the
 * source. Cancellation and interruption are rethrown so they still propagate.
 */
fun Source<Unit>.subscribeLogged(lifetime: Lifetime, value: Unit, action: (Unit) -> Unit) {
    try {
        action(value)
    } catch (ce: Throwable) {
        if (ce is InterruptedException || ce is CancellationException)
            throw ce
        // Logged as an error only when debugging, otherwise as a warning.
        if (isDebugged) {
            logger.error(ce)
        } else {
            logger.warn(ce)
        }
    }
    this.subscribe(action, lifetime)
}

/**
 * Emits a new lifetime each time the property changes to [value]; it is terminated as soon as the
 * property changes to any other value.
 */
fun PropertyImpl<Boolean>.intervalLifetimes(
    value: Boolean,
    lifetime: Lifetime
): Source<LifetimeSource> {
    val source = PropertyImpl<LifetimeSource?>(null)
    // Each interval in which the property holds [value] gets its own nested lifetime
    this.subscribe({ vl ->
        source.value?.terminate()
        // Null marks an interval outside [value]; filterNotNull keeps these out of the result.
        source.value = if (vl == value) lifetime.makeAsyncNestedOrTerminated() else null
    }, lifetime)

    return source.filterNotNull()
}

fun <T, R : Any> Source<T>.mapNotNull(f: (T) -> R?): Source<R> = MapNotNullSource(this, f as (Any?) -> Any?) as Source<R>

fun <T> merge(sources: Iterable<Source<T>>): Source<T> = MergeSource(sources) as Source<T>

@JvmName("mergeAll")
fun <T> Iterable<Source<T>>.merge(): Source<T> = merge(this)

fun <T> merge(vararg sources: Source<T>): Source<T> = merge(sources.asList())

fun <T> Source<T>.mergeWith(secondSource: Source<T>): Source<T> = MergeWithSource(this, secondSource) as Source<T>

fun <T, R> Source<T>.scan(seed: R, accumulator: (R, T) -> R): Source<R> = ScanSource(seed, accumulator as (Any?, Any?) -> Any?, source = this) as Source<R>

/**
 * Emits each value paired with the one before it. The first value is paired with null, e.g. 1, 2,
 * 3 gives (null, 1), (1, 2), (2, 3).
 */
fun <T> Source<T>.pairwise() =
    this.scan<_, Pair<T?, T>?>(null) { accumulator, value ->
        accumulator?.second to value
    }.filterNotNull()

fun <T> Source<T>.skipFirst(): Source<T> = SkipSource(this) as Source<T>

/** The first [count] values of each subscription; the subscription ends after the last of them. */
fun <T> Source<T>.take(count: Int = 1): Source<T> = object : Source<T> {
    override fun forEach(handler: (T) -> Unit, lifetime: Lifetime) {
        if (count <= 0) return
        val nested = lifetime.makeNested()
        var left = count
        this@take.forEach({
            if (left > 0) {
                left--
                handler(it)
                if (left == 0) nested.terminate()
            }
        }, nested)
    }
}

/** Drops the first [count] values of each subscription. */
fun <T> Source<T>.skip(count: Int = 1): Source<T> = SkipSource(this, count) as Source<T>

fun <T, R> Source<T>.switchMap(f: (T) -> Source<R>): Source<R> = SwitchMapSource(this, f as (Any?) -> Source<Any?>) as Source<R>

fun <T> Source<T>.mapToUnit(): Source<Unit> = this.map {}

fun Property<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) =
    forEach(lifetime) { _lt, vl ->
        if (!vl) {
            action(_lt)
        }
    }

fun Property<Boolean>.whenFirstTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) {
    // Fires once for the whole subscription; the action's lifetime still ends when the next value
    // arrives.
    var isActive = true
    forEach(lifetime) { _lt, vl ->
        if (vl && isActive) {
            isActive = false
            action(_lt)
        }
    }
}

fun <T : Any> Property<T?>.whenNotNull(lifetime: LifetimeSource, action: (Lifetime, T) -> Unit) {
    forEach(lifetime) { _lt, vl ->
        if (vl != null) {
            action(_lt, vl)
        }
    }
}

fun Source<Boolean>.whenTrue(lifetime: Lifetime, action: (Lifetime) -> Unit) =
    forEach(lifetime) { lt, vl ->
        if (vl) {
            action(lt)
        }
    }

fun <T, K> combineLatest(sourceT: Source<T>, sourceK: Source<K>): Source<Pair<T, K>> = combineLatestWith(sourceT, sourceK) { it1, it2 -> it1 to it2 }

@JvmName("combineLatestWithOther")
fun <T, K> Source<T>.combineLatest(other: Source<K>): Source<Pair<T, K>> = combineLatest(this, other)

fun <T, K, R> combineLatestWith(sourceT: Source<T>, sourceK: Source<K>, combiner: (T, K) -> R): Source<R> =
    CombineLatestPairSource(sourceT, sourceK, combiner)

@Suppress("UNCHECKED_CAST")
fun <R> List<Source<*>>.combineLatest(combiner: (List<Any?>) -> R): Source<R> =
    CombineLatestSource(this, combiner as (List<Any?>) -> Any?) as Source<R>

fun combineLatest3(source1: Source<*>, source2: Source<*>, source3: Source<*>): Source<Triple<*, *, *>> =
    listOf<Source<*>>(source1, source2, source3).combineLatest { (v1, v2, v3) -> Triple<Any?, Any?, Any?>(v1, v2, v3) }

fun <T> Source<T>.debounce(timeoutMilliseconds: Int, context: CoroutineContext): Source<T> = DebounceSource(timeoutMilliseconds, context, this) as Source<T>

/** The static form of [Source.debounce]. */
@JvmName("debounceOf")
fun <T> debounce(timeoutMilliseconds: Int, context: CoroutineContext, source: Source<T>): Source<T> = source.debounce(timeoutMilliseconds, context)

/** Calls [handler] with each value for as long as [lifetimed] lasts. */
fun <T> Source<T>.forEach(lifetimed: libraries.coroutines.extra.Lifetimed, handler: (T) -> Unit): Unit = forEach(lifetimed.lifetime, handler)

// With no timeout, the values of one burst (set before the dispatcher runs again) pass as their last one.
fun <T> Source<T>.debounceDefault(timeoutMilliseconds: Int = 0): Source<T> = this.debounce(timeoutMilliseconds, currentDispatcher())


fun <T, K> Source<T>.distinctUntilChanged(keySelector: (T) -> K): Source<T> = DistinctUntilChangedSource(this, keySelector as (Any?) -> Any?) as Source<T>

fun <T, K> Source<T>.distinctUntilChangedBy(keySelector: (T) -> K): Source<T> = distinctUntilChanged(keySelector)

fun <T, K> Source<T>.distinctBy(keySelector: (T) -> K): Source<T> = distinctUntilChanged(keySelector)

fun <T> Source<T>.filter(filter: (T) -> Boolean): Source<T> = FilterSource(this, filter as (Any?) -> Boolean) as Source<T>

fun <T> Source<T?>.filterNotNull(): Source<T> = FilterNotNullSource(this) as Source<T>

fun <T, R> Source<T>.map(f: (T) -> R): Source<R> = MapSource(this, f as (Any?) -> Any?) as Source<R>

/**
 * The running result of [step] over the values, starting from [initial]; each subscriber folds
 * from [initial] on its own.
 */
fun <T, A> Source<T>.fold(initial: A, step: (A, T) -> A): Source<A> = object : Source<A> {
    override fun forEach(handler: (A) -> Unit, lifetime: Lifetime) {
        var acc = initial
        this@fold.forEach({ acc = step(acc, it); handler(acc) }, lifetime)
    }
}

/**
 * The values of the source that [f] gives for the property's current value; a new value of the
 * property switches to its source.
 */
fun <T, R> Property<T>.flatMap(f: (T) -> Source<R>): Source<R> =
    FlatMapSource(this as Property<Any?>, f as (Any?) -> Source<Any?>) as Source<R>

/**
 * A source that gives each subscriber the deferred's value once it completes, on the current
 * dispatcher; a failure goes to [onError] instead.
 */
fun <T> kotlinx.coroutines.Deferred<T>.toSource(onError: (Throwable) -> Unit): Source<T> = object : Source<T> {
    override fun forEach(handler: (T) -> Unit, lifetime: Lifetime) {
        lifetime.launch(currentDispatcher()) {
            val value = try {
                await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onError(e)
                return@launch
            }
            handler(value)
        }
    }
}

/** This property or source seen as a plain source of its values. */
fun <T> Source<T>.asSource(): Source<T> = this

/** Calls [handler] with each value and a lifetime that ends when the next value comes. */
fun <T> Source<T>.view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) = forEachLifetime(lifetime, handler)

/** Each value paired with a lifetime that ends when the next value comes or the subscription ends. */
fun <T> Source<T>.withLifetime(): Source<LifetimedValue<T>> = object : Source<LifetimedValue<T>> {
    override fun forEach(handler: (LifetimedValue<T>) -> Unit, lifetime: Lifetime) {
        this@withLifetime.forEachLifetime(lifetime) { lt, value -> handler(LifetimedValue(value, lt)) }
    }
}

/** The static form of [Property.whenFirstTrue]. */
@JvmName("whenFirstTrueOf")
fun whenFirstTrue(property: Property<Boolean>, lifetime: Lifetime, action: (Lifetime) -> Unit) = property.whenFirstTrue(lifetime, action)

/** The static form of [Source.whenTrue]. */
@JvmName("whenTrueOf")
fun whenTrue(source: Source<Boolean>, lifetime: Lifetime, action: (Lifetime) -> Unit) = source.whenTrue(lifetime, action)
