/*
 * Turns a durable server stream of connected IDEs into a reactive list of online IDEs. The
 * companion create subscribes to the stream, suspends until the first batch arrives, and wraps it
 * in a mutable property that later updates overwrite. The view model then derives online IDE
 * entries from that property. Each entry maps the reported IDE name to a known type and pulls the
 * opened repositories out of the IDE's state parts. create must run in a coroutine, and the
 * returned view model only exists once the first item has been received.
 */
package circlet.code.ide

import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.client.api.ide.openRepositoriesKey
import circlet.client.api.impl.toIdeService
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFlux
import kotlinx.coroutines.CompletableDeferred
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived

class OnlineIdesVMImpl(ctx: VMCtx, connectedIdes: Property<List<ConnectedIde>>) : VMBase(ctx), OnlineIdesVM {
    private val connectedIdes = connectedIdes

    /**
     * Recomputes whenever connectedIdes changes. An unmatched IDE name falls back to IntelliJ, and
     * a missing state map or open-repositories part yields an empty repository list.
     */
    override val onlineIdes: Property<List<OnlineIde>> = derived(false) {
        this@OnlineIdesVMImpl.connectedIdes.live.map { connectedIde ->
            OnlineIde(
                connectedIde.connectionId,
                JetBrainsIdeType.values().find { it.displayName == connectedIde.ide } ?: JetBrainsIdeType.IntelliJ,
                connectedIde.ide,
                connectedIde.version,
                connectedIde.stateParts?.toMap()?.get(openRepositoriesKey.key)
                    ?.let { it as OpenRepositoriesIdeStatePart }
                    ?.openRepositories
                    .orEmpty()
                    .map { OpenedRepository(it.repository, it.path) }
            )
        }
    }

    companion object {
        suspend fun create(c: VMCtx, client: KCircletClient): OnlineIdesVM {
            val ldeferred = CompletableDeferred<MutableProperty<List<ConnectedIde>>>()

            durableInitializedFlux(c.lifetime, client, { ls -> client.api.toIdeService().connectedIdes(ls) }, null) { x ->
               val list = when (x) {
                    is FluxSourceItem.Init ->
                        x.initial
                    is FluxSourceItem.Update ->
                        x.message
                }

                // The first item completes the deferred with a new property. Later items write
                // into that same property, so anything that depends on it sees each update.
                if (ldeferred.isCompleted) {
                    ldeferred.getCompleted().value = list
                } else {
                    ldeferred.complete(
                        PropertyImpl(list)
                    )
                }
            }

            val connectedIdes = ldeferred.await()

            return OnlineIdesVMImpl(c, connectedIdes)
        }
    }
}
