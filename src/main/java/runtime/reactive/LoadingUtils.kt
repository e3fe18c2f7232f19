package runtime.reactive

import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.UnionLifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.dispatchJvm
import runtime.reactive.LoadingValue.Failure
import runtime.reactive.LoadingValue.Loaded
import runtime.reactive.LoadingValue.Loading

private val logger = KLoggers.createLoggerFromName { "LoadingUtils.kt" }

val loadingValueLoaded: (LoadingValue<Any?>) -> Loaded<*>? = { it as? Loaded }

val loadingValueFailed: (LoadingValue<Any?>) -> Throwable? = { (it as? Failure)?.error }

private val anyChangeLoaded: (Any?) -> Loaded<*>? = {
    when (it) {
        is Loaded<*> -> it
        null -> null
        else -> Loaded(it)
    }
}

val noFailed: (Any?) -> Throwable? = { (it as? Failure<*>)?.error }

private val nullableLoaded: (Any?) -> Loaded<Any>? = { if (it != null) Loaded(it) else null }

// Loaded only while the value is false.
internal val booleanLoaded: (Boolean) -> Loaded<Boolean>? = { if (!it) Loaded(it) else null }

val readyLoaded: (Boolean) -> Loaded<Boolean>? = { if (it) Loaded(it) else null }

fun <T> Lifetimed.derivedLoading(
    function: XTrackableLifetimedLoading.() -> T
): LifetimedLoadingPropertyImpl<T> {
    val innerLoaderLifetimedProperty: MutableProperty<Pair<XTrackableLoadingImpl.LoadFunction, UnionLifetime>?> =
        PropertyImpl(null)

    // Firing it runs the derivation, and so the load, again on the same inputs (reloadLoadingValue).
    val reloadTrigger = PropertyImpl(Unit)

    // The loader and its lifetime are captured inside the loading block and published after it
    // returns, so the launched coroutine below runs the enqueued load function outside this
    // derivation.
    val earlyLoaderOutProperty = derived {
        read(reloadTrigger)
        lateinit var loader: XTrackableLoadingImpl
        lateinit var loaderLifetime: UnionLifetime
        // Cleared first so a recomputation never leaves the previous loader published while the
        // new one is being built.
        innerLoaderLifetimedProperty.value = null

        val stateProperty = loading {
            loader = this as XTrackableLifetimedLoadingImpl
            loaderLifetime = unionLifetime

            UnionLifetimedValue(
                value = function(this),
                lifetime = unionLifetime
            )
        }

        // Уведомит о том что enqueued (передаст что был Loader)
        innerLoaderLifetimedProperty.value =
            loader.loadFunction?.let { Pair(it, loaderLifetime) }

        return@derived stateProperty
    }

    val innerLoaderLifetimedStateProperty = PropertyImpl<LoadingValue<UnionLifetimedValue<T>>>(Loading)

    innerLoaderLifetimedProperty.forEach(lifetime) { lifetimedLoader -> synchronized(innerLoaderLifetimedStateProperty) {
        // The loader that forEach pushes first may have been replaced on another thread, and the
        // new one started, since it was read: starting the old one again would undo that.
        if (lifetimedLoader !== innerLoaderLifetimedProperty.value) return@forEach
        innerLoaderLifetimedStateProperty.value = Loading

        if (lifetimedLoader != null) {
            val (loader, lifetime) = lifetimedLoader
            // The function gets ForbidLiveImpl, so the enqueued load function does not run with
            // this tracker.
            launch(lifetime, dispatchJvm(), start = loader.coroutineStart) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val value = loader.function(ForbidLiveImpl) as T

                    innerLoaderLifetimedStateProperty.value =
                        Loaded(UnionLifetimedValue(value, lifetime))
                } catch (error: CancellationException) {
                    logger.error(error)
                } catch (error: Throwable) {
                    logger.error(error)

                    innerLoaderLifetimedStateProperty.value = Failure(error)
                }
            }
        }
    } }

    // When property return null, it's mean loading not started.
    val stateLazyProperty = derived {
        val earlyLoaderValue = read(earlyLoaderOutProperty)
        // While a loader is published, its coroutine result wins; otherwise the synchronous result
        // of the early derivation is shown. The loader is read tracked: one published after this
        // derivation (its input loaded later) leaves the early result Loading, unchanged.
        val lifetimeLoaderLifetimedValue = if (read(innerLoaderLifetimedProperty) != null) {
            read(innerLoaderLifetimedStateProperty)
        } else {
            earlyLoaderValue
        }

        return@derived lifetimeLoaderLifetimedValue
    }

    return lifetimedLoading(propertyLoading = stateLazyProperty).also { it.reloadTrigger = reloadTrigger }
}

fun <T> XTrackableLifetimed.loading(function: XTrackableUnionLifetimedLoading.() -> T): LoadingValue<T> {
    val loadTracker = XTrackableLifetimedLoadingImpl(this)

    val loadingResult = try {
        Loaded(function(loadTracker))
    } catch (loadingResult: ThrowableLoadingResult) {
        @Suppress("UNCHECKED_CAST")
        loadingResult.result as LoadingValue<T>
    } catch (e: Throwable) {
        Failure<T>(e)
    }

    return loadingResult
}

suspend fun <T> loadResult(
    property: MutableProperty<Result<T>>,
    block: suspend () -> T
) = coroutineScope {
    // Only Exception is caught; an Error propagates and leaves the property unchanged.
    val blockResult: Result<T> = try {
        Result.Success(block())
    } catch (error: Exception) {
        Result.Failure(error)
    }

    property.value = blockResult
}

/** A derived loading cell over the values its body reads; as [derivedLoading]. */
fun <T> Lifetimed.loadingCell(function: XTrackableLifetimedLoading.() -> T): LifetimedLoadingPropertyImpl<T> =
    derivedLoading(function)
