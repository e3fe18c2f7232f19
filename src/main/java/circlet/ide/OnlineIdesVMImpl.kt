/*
 * Exposes the IDEs connected to the server as a reactive list and sends requests to one of them.
 * create subscribes to the server's stream of connected IDEs and waits for its first list before
 * building the view model; later lists are written into that same property. onlineIdes turns each
 * entry into an OnlineIde. executeRequest reports each outcome through requestResult instead of
 * returning it, and cancels the call if the target connection disappears.
 */
package circlet.ide

import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.ide.OpenRepositoriesIdeStatePartType
import circlet.client.api.impl.ide
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.fluxSource

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableDeferred

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested

import runtime.defaultDispatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Result
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.asProperty
import runtime.reactive.derived
import runtime.reactive.effect

class OnlineIdesVMImpl(ctx: VMCtx, val client: KCircletClient, val connectedIdes: Property<List<ConnectedIde>>) : VMBase(ctx),
                                                                                                                   OnlineIdesVM {

    /**
     * Recomputed whenever connectedIdes changes; an unrecognised product name falls back to
     * IntelliJ, and an IDE with no open-repository state gets an empty list.
     */
    val onlineIdes: Property<List<OnlineIde>> = derived(false) {
        connectedIdes.live.map { ide ->
            val ideType = JetBrainsIdeType.values().find { it.displayName == ide.productName } ?: JetBrainsIdeType.IntelliJ
            val repositories = ide.ideState.get(OpenRepositoriesIdeStatePartType)?.repositories ?: emptyList()
            OnlineIde(ide.clientId, ideType, ide.productName, ide.connectionId, repositories.map { OpenedRepository(it.url) })
        }
    }

    /**
     * Gets one Success or Failure per completed or cancelled request, so callers must subscribe
     * here because executeRequest returns nothing.
     */
    val requestResult: SignalImpl<Result<IdeResponseBody?>> = Signal.create()

    override suspend fun connectedIdes(): Property<List<OnlineIde>> = onlineIdes

    override suspend fun executeRequest(connectionId: String?, request: IdeRequestBody) {
        // The nested lifetime owns both the connection watcher and the request job, so terminating
        // it cancels the in-flight call.
        val lifetimeSource = lifetime.nested()
        try {
            var connectionDropped = false
            // Re-runs as onlineIdes changes; once the target connection is missing, it flags the
            // cause and terminates the lifetime, which cancels the request.
            lifetimeSource.effect {
                val connectionIds = onlineIdes.live.map { it.connectionId }
                if (connectionId !in connectionIds) {
                    connectionDropped = true
                    lifetimeSource.terminate()
                }
            }
            val requestJob = launch(lifetimeSource, defaultDispatcher) {
                try {
                    val response = client.api.ide().executeRequest(connectionId, request)
                    requestResult.fire(Result.Success(response))
                }
                catch (e: CancellationException) {
                    // A cancellation caused by the watcher is reported as
                    // IdeDisconnectedException; any other cancellation passes through unchanged.
                    requestResult.fire(Result.Failure(if (connectionDropped) IdeDisconnectedException() else e))
                }
                catch (e: Throwable) {
                    logger.failure("An exception occurred while executing IDE command", e)
                    requestResult.fire(Result.Failure(e))
                }
            }
            // Waiting here keeps the finally block from tearing down the lifetime while the
            // request is still running.
            requestJob.join()
        }
        finally {
            // do not try to terminate already terminated lifetime
            if (!lifetimeSource.terminated) lifetimeSource.terminate()
        }
    }

    companion object {
        suspend fun create(ctx: VMCtx, client: KCircletClient): OnlineIdesVMImpl {
            val deferredProperty = CompletableDeferred<Property<List<ConnectedIde>>>()
            // the first item completes the deferred property, later items update its value
            fluxSource(ctx.lifetime, { lifetime: LifetimeSource -> client.api.ide().connectedIdes(lifetime) }) {
                    loadingChannel: FluxSourceItem<List<ConnectedIde>, List<ConnectedIde>> ->
                val connectedIdes: List<ConnectedIde> = when (loadingChannel) {
                    is FluxSourceItem.Init -> loadingChannel.init
                    is FluxSourceItem.Update -> loadingChannel.updates
                }
                if (deferredProperty.isCompleted) {
                    (deferredProperty.getCompleted() as MutableProperty<List<ConnectedIde>>).value = connectedIdes
                }
                else {
                    deferredProperty.complete(connectedIdes.asProperty())
                }
            }

            // Suspends until the stream delivers its first list, so the view model is never built
            // without a value.
            return OnlineIdesVMImpl(ctx, client, deferredProperty.await())
        }
    }
}
