package runtime.reactive

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers

import runtime.dispatcher

private val logger = KLoggers.createLoggerFromName { "LoadingValue.kt" }

/**
 * Suspends until a Loaded value passes the predicate; a Failure resumes with its error, and
 * Loading or rejected values keep waiting.
 */
suspend fun <T> Source<LoadingValue<out T>>.awaitLoaded(lifetime: Lifetime? = null, timeout: Long? = null, predicate: (T) -> Boolean = {true}) =
  awaitWithTimeoutAndAction(lifetime, timeout, null) { value, cnt: Continuation<T> ->
    when (value) {
      is LoadingValue.Loaded -> if(predicate(value.value)) cnt.resume(value.value)
      is LoadingValue.Failure -> cnt.resumeWithException(value.error)
      else -> {}
    }
  }

/**
 * Suspends until the first value that is not Loading and returns it; unlike [awaitLoaded], a Failure
 * is returned as is instead of being thrown.
 */
suspend fun <T> Source<LoadingValue<T>>.awaitFirstDoNotSkipWhileError(lifetime: Lifetime? = null): LoadingValue<T> =
  awaitFirst(lifetime) { it !is LoadingValue.Loading }

/**
 * Collapses nested loading: an outer Loaded yields the inner value as is, so an inner Loading or
 * Failure passes through.
 */
fun <T> LoadingValue<out LoadingValue<out T>>.flatten(): LoadingValue<T> = when (this) {
  is LoadingValue.Loaded -> value
  LoadingValue.Loading -> LoadingValue.Loading
  is LoadingValue.Failure -> LoadingValue.Failure(error)
}

/**
 * Returns null while still loading, but rethrows the stored error on Failure.
 */
fun <T> LoadingValue<out T>.getValueOrThrow(): T? = when (this) {
  is LoadingValue.Loaded -> value
  is LoadingValue.Failure -> throw error
  else -> null
}

fun <T> LoadingValue<out T>.isLoaded(): Boolean = this is LoadingValue.Loaded
fun <T> LoadingValue<out T>.isLoading() = this is LoadingValue.Loading

fun <T> LoadingValue<out T>.valueOrNull(): T? = if (this is LoadingValue.Loaded) value else null

fun <T> LoadingValue<out T>.loadedValueOrNull(): T? = valueOrNull()

fun <T> LoadingValue<out T>.loadedOrNull(): T? = valueOrNull()

/** The static form of [LoadingValue.valueOrNull]. */
@JvmName("valueOrNullOf")
fun <T> valueOrNull(value: LoadingValue<out T>): T? = value.valueOrNull()

fun <T> LoadingValue<out T>.getOrNull(): T? = valueOrNull()

fun <T: Any> Source<T>.load(start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend (T) -> Any?): Source<LoadingValue<Any?>> =
  object : Source<LoadingValue<Any?>> {
    override fun forEach(sink: (LoadingValue<Any?>) -> Unit, lifetime: Lifetime) {
      // Each upstream value gets its own item lifetime, so a newer value ends the previous load.
      this@load.forEachLifetime(lifetime) { itemLifetime, value ->
        sink(LoadingValue.Loading)
        itemLifetime.launch(dispatcher, start = start) {
          try {
            val result = block(value)
            // A result from a load whose item lifetime already ended is dropped, not emitted.
            if (!itemLifetime.isTerminated) sink(LoadingValue.Loaded(result))
          } catch (e: CancellationException) {
            logger.debug(e)
          } catch (e: Throwable) {
            logger.debug(e)
            // Any other error becomes a Failure value rather than escaping the coroutine.
            sink(LoadingValue.Failure(e))
          }
        }
      }
    }
  }

fun <T> LoadingValue<out T>.getValueOrNull(): T? = valueOrNull()

fun <T> Source<LoadingValue<T>>.lastLoadedValue(): Source<T> = LastLoadedValue(this)

/** The loaded value, or null while loading; a failure throws its error. */
fun <T> LoadingValue<out T>.valueOrThrow(): T? = when (this) {
    is LoadingValue.Loaded -> value
    is LoadingValue.Failure -> throw error
    LoadingValue.Loading -> null
}

/** As [valueOrThrow], read as a property. */
@get:JvmName("valueOrThrowOf")
val <T> LoadingValue<out T>.valueOrThrow: T? get() = valueOrThrow()

/** The first loaded value; a failure throws its error; as [awaitLoaded]. */
suspend fun <T : Any> Source<LoadingValue<out T>>.awaitLoadingValue(): T = awaitLoaded()

/** The first loaded value while [lifetime] lasts, as [awaitLoaded]. */
suspend fun <T : Any> Source<LoadingValue<out T>>.await(lifetime: Lifetime): T = awaitLoaded(lifetime)

/** The first loaded value of [source] while [lifetime] lasts; the static form of [awaitLoaded]. */
@JvmName("awaitLoadedOf")
suspend fun <T : Any> awaitLoaded(source: Source<LoadingValue<out T>>, lifetime: Lifetime? = null): T = source.awaitLoaded(lifetime)
