/*
 * Opens server-pushed flux subscriptions as channels and keeps them running across reconnects.
 * openFluxChannel subscribes on the transport, resolves each packet's preloaded refs through the
 * arena manager and then passes the parsed value into a channel. bindFluxLifetime links the end of
 * a subscription to the API service. The durable functions run a loop inside a backoff loop that
 * is given the connection status source. Each pass creates a nested lifetime, runs the flux and
 * handler in it and waits for it to end, then starts again, so a flux that ends is reopened. The
 * remaining wrappers adapt that loop to properties, signals, sources and channels.
 */
package circlet.platform.client

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.client.arenas.ResolveStatsContextElement
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.awaitLifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchFlowWithLifetime
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.onTermination
import libraries.klogging.KLoggers
import runtime.async.ExceptionHandler
import runtime.async.backoffLoop
import runtime.async.handledBackoffLoop
import runtime.defaultDispatcher
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Result
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.mapToUnit


fun <T> FluxId<T>.openFluxChannel(
    api: ApiService,
    lifetime: LifetimeSource,
    parser: suspend (Packet) -> ParseResult<T>
): Channel<T> {
    // The channel is returned even when lifetime is already terminated; in that case nothing is
    // ever sent into it.
    val channel = createUnlimitedChannel<T>()
    if (!lifetime.isTerminated) {
        // The subscription key is "flux/" plus the id, and each parsed packet reaches this
        // callback wrapped in a Result.
        api.transport.subscribe("flux/$fluxId", lifetime, parser) { result: Result<ParseResult<T>> ->
            if (result is Result.Success) {
                // track the flux call with empty arguments
                val factory = JsonNodeFactory(false)
                val node = ObjectNode(factory)
                JsonBuilderContext(node, factory, objectMapper)
                // This records a call with an empty arguments object, the current time and the
                // next sequence number. Its resolveStats decides whether ref resolution below runs
                // inside a stats context.
                val call = ApiTracker.Call(
                    "flux", fluxId, JsonObjectWrapper(node), null, null,
                    System.currentTimeMillis(), ApiTracker.nextCallSequence()
                )
                val stats = call.resolveStats
                if (stats != null) {
                    // Running inside ResolveStatsContextElement lets the ref resolution record
                    // into this call's stats.
                    withContext(ResolveStatsContextElement(stats)) {
                        api.arenaManager.resolveRefs(result.value.context.preloadedRefs.toList())
                    }
                } else {
                    api.arenaManager.resolveRefs(result.value.context.preloadedRefs.toList())
                }
                // The value is sent only after resolveRefs returns, so a receiver sees it once its
                // preloaded refs have been resolved.
                channel.trySend(result.value.value)
            } else if (result is Result.Failure) {
                // The lifetime is terminated before the failure is rethrown, so the subscription
                // is ended by the time the error propagates.
                lifetime.terminate()
                throw result.throwable
            }
        }
    }
    return channel
}

fun <T> durableFlux(
    lt: Lifetime,
    client: ConnectionStatusSource,
    flux: suspend (LifetimeSource) -> ReceiveChannel<T>,
    handler: suspend (T) -> Unit
) {
    // The channel is turned into a flow. consumeAsFlow can be collected only once, which fits
    // because each pass of the loop calls flux again for a fresh channel.
    durableFluxFromFlow(lt, client, { lifetime -> flux(lifetime).consumeAsFlow() }, handler)
}

fun <T> durableFluxFromFlow(
    lt: Lifetime,
    client: ConnectionStatusSource,
    flow: suspend (LifetimeSource) -> Flow<T>,
    handler: suspend (T) -> Unit
) {
    lt.launch(defaultDispatcher) {
        backoffLoop(null, client.statusProperty.source.mapToUnit()) {
            while (!lt.isTerminated) {
                // Each pass gets its own nested lifetime, so ending one subscription does not end
                // lt.
                val nested = lt.makeAsyncNestedOrTerminated()
                try {
                    val job = flow(nested).onEach(handler).launchFlowWithLifetime(nested, defaultDispatcher)
                    // When the flow job completes, normally or by failure, nested is terminated.
                    // That releases awaitLifetime below, and the while loop then opens a new flux.
                    job.invokeOnCompletion { nested.terminate() }
                    nested.awaitLifetime()
                } finally {
                    // If flow or the launch throws, nested is torn down here before the exception
                    // leaves for the backoff loop.
                    if (!nested.isTerminated) nested.terminate()
                }
            }
        }
    }
}

fun <T> FluxId<T>.bindFluxLifetime(api: ApiService, lifetime: LifetimeSource) {
    // Whenever lifetime ends, the API service is told that this flux id has terminated.
    lifetime.onTermination { api.fluxTerminated(fluxId) }
    if (!lifetime.isTerminated) {
        // When the transport reports that the flux has ended, lifetime is terminated, which in
        // turn fires the fluxTerminated callback above.
        api.transport.onFluxTerminated("flux/$fluxId", lifetime) { lifetime.terminate() }
    }
}

/** The static form of [FluxId.bindFluxLifetime]. */
@JvmName("bindFluxLifetimeOf")
fun <T> bindFluxLifetime(id: FluxId<T>, api: ApiService, lifetime: LifetimeSource) = id.bindFluxLifetime(api, lifetime)

/** The static form of [FluxId.openFluxChannel]. */
@JvmName("openFluxChannelOf")
fun <T> openFluxChannel(id: FluxId<T>, api: ApiService, lifetime: LifetimeSource, conv: suspend (Packet) -> ParseResult<T>): Channel<T> =
    id.openFluxChannel(api, lifetime, conv)

fun <T> Lifetimed.durableFlux(
    client: KCircletClient,
    flux: suspend (LifetimeSource) -> ReceiveChannel<T>,
    handler: suspend (T) -> Unit
) {
    // The client is passed as the connection status source that drives the backoff loop.
    durableFlux(lifetime, client, flux, handler)
}

fun <MessageT, InitialT> durableInitializedFlux(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    flux: suspend (LifetimeSource) -> InitializedChannel<MessageT, InitialT>,
    exceptionHandler: ExceptionHandler?,
    handler: suspend (FluxSourceItem<MessageT, InitialT>) -> Unit
) {
    lifetime.launch(defaultDispatcher) {
        // This is the same loop as durableFluxFromFlow, except that errors go to exceptionHandler,
        // or to ExceptionHandler.DEFAULT when none is given.
        handledBackoffLoop(
            client.statusProperty.source.mapToUnit(),
            exceptionHandler ?: ExceptionHandler.DEFAULT
        ) {
            while (!lifetime.isTerminated) {
                // As in durableFluxFromFlow, the finally block terminates nested when flux or
                // handler throws, so the partial subscription is torn down before a retry.
                val nested = lifetime.makeAsyncNestedOrTerminated()
                try {
                    val initialized = flux(nested)
                    // Init is delivered once per pass and before any Update, so after each reopen
                    // the handler first gets a fresh initial value and then the updates.
                    handler(FluxSourceItem.Init(initialized.initial))
                    val job = initialized.channel.launchForEach(nested, defaultDispatcher) {
                        handler(FluxSourceItem.Update(it))
                    }
                    job.invokeOnCompletion { nested.terminate() }
                    nested.awaitLifetime()
                } finally {
                    if (!nested.isTerminated) nested.terminate()
                }
            }
        }
    }
}

fun <MessageT, InitialT> durableInitializedFluxChannel(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    onError: ((Throwable, SendChannel<FluxSourceItem<MessageT, InitialT>>) -> Unit)?,
    flux: suspend (LifetimeSource) -> InitializedChannel<MessageT, InitialT>
): Channel<FluxSourceItem<MessageT, InitialT>> {
    val channel = createUnlimitedChannel<FluxSourceItem<MessageT, InitialT>>()
    // With a null onError, errors still go through this handler and are dropped instead of
    // reaching ExceptionHandler.DEFAULT.
    durableInitializedFlux(lifetime, client, flux, ExceptionHandler { error -> onError?.invoke(error, channel) }) {
        // Items are queued with trySend, so the handler never suspends on the channel.
        channel.trySend(it)
    }
    return channel
}

fun <MessageT, InitialT> durableInitializedFluxSource(
    client: ConnectionStatusSource,
    flux: suspend (LifetimeSource) -> InitializedChannel<MessageT, InitialT>
): Source<FluxSourceItem<MessageT, InitialT>> =
    object : Source<FluxSourceItem<MessageT, InitialT>> {
        override fun forEach(handler: (FluxSourceItem<MessageT, InitialT>) -> Unit, lifetime: Lifetime) {
            // Each forEach call starts its own durable subscription bound to that caller's
            // lifetime, with the default exception handler.
            durableInitializedFlux(lifetime, client, flux, null) { handler(it) }
        }
    }

fun <T, R> durableFluxProperty(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    property: MutableProperty<R>,
    flux: suspend (LifetimeSource) -> ReceiveChannel<T>,
    reducer: (R, T) -> R
) {
    // Each message is folded into the property's current value. For example, with a summing
    // reducer and a property at 0, messages 2 and 3 set it to 2 and then 5.
    durableFlux(lifetime, client, flux) { property.value = reducer(property.value, it) }
}

fun <T, R> durableFluxSource(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    flux: suspend (LifetimeSource) -> ReceiveChannel<T>,
    transform: (T) -> R
): SignalImpl<R> {
    val signal = SignalImpl<R>()
    // Every message fires the returned signal with its transformed value.
    durableFlux(lifetime, client, flux) { signal.fire(transform(it)) }
    return signal
}

fun <T, R> durableFluxLoading(
    lifetime: Lifetime,
    client: ConnectionStatusSource,
    property: MutableProperty<LoadingValue<R>>,
    flux: suspend (LifetimeSource) -> InitializedChannel<T, R>,
    reducer: suspend (R, T) -> R
) {
    durableFlux(lifetime, client, { nested ->
        val initialized = flux(nested)
        // The property is set to Loaded from the initial value every time the flux opens, so a
        // reopen resets it to the server's fresh initial state.
        property.value = LoadingValue.Loaded(initialized.initial)
        initialized.channel
    }) { update ->
        @Suppress("UNCHECKED_CAST")
        val loaded = property.value as LoadingValue.Loaded<R>
        // The cast relies on the step above. The channel is returned only after Loaded has been
        // set, so updates arrive only after the property holds a Loaded value.
        property.value = LoadingValue.Loaded(reducer(loaded.value, update))
    }
}

/**
 * This applies only when the initial and message types are the same, so both cases yield a T.
 */
fun <T> FluxSourceItem<T, T>.value(): T = when (this) {
    is FluxSourceItem.Init -> initial
    is FluxSourceItem.Update -> message
}

/** The value this item carries, initial or update; as [value]. */
fun <T> FluxSourceItem<T, T>.unwrapItem(): T = value()

/** As [durableFlux], for as long as [lifetime] lasts; each batch goes to [onBatch]. */
fun <T> durableFluxFromLifetimed(
    lifetime: Lifetimed,
    connection: ConnectionStatusSource,
    serverCall: suspend (LifetimeSource) -> ReceiveChannel<T>,
    onBatch: suspend (T) -> Unit
) {
    // This only unwraps the lifetime and forwards to durableFlux.
    durableFlux(lifetime.lifetime, connection, serverCall, onBatch)
}
