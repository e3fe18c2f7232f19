/*
 * Opens a live flux channel for the repositories the user committed to, fetches the current value
 * with a separate call, and joins both into one InitializedChannel. Pushed updates and the initial
 * reply are both parsed by parseReposUserCommittedTo, so they share one shape.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObject

public suspend fun RepositoryServiceProxy.getReposUserCommittedToLive(lifetime: LifetimeSource?): InitializedChannel<*, *> {
    val result = decorator.decorate {
        val request = JsonObjectWrapper(buildJsonObject {
        })
        // Appending service.nextId() gives each call its own channel name.
        val channelId = FluxId<Any>("RepositoryService::getReposUserCommittedToLive/${service.nextId()}")
        val channel = channelId.openFluxChannel(service, lifetime) {
            val context = createCallContext(service)
            val res = parseReposUserCommittedTo(it.json)
            ParseResult(res, context, null)
        }
        // PacketMeta ties the initial call to this channel's flux id.
        val meta = PacketMeta(channelId.fluxId, 1)
        // This goes to the flux/ prefixed endpoint, passing false where the plain calls pass true.
        val initial = service.callNotNull("flux/RepositoryService", "getReposUserCommittedToLive", request, false, meta) { element, _ ->
            parseReposUserCommittedTo(element)
        }
        return@decorate JsonRequestWrapper.createInitializedChannel(channelId, service, lifetime, channel, initial)
    }
    return result
}
