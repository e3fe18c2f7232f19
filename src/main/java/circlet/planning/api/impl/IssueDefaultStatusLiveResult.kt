/*
 * Opens a live feed of a project's default issue status. It serializes the project, opens a flux
 * channel for later packets, fetches the current value under the same flux id and returns both
 * together as an InitializedChannel.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import circlet.platform.client.ParseResult
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObjectWrapper
import runtime.json.buildJsonObjectWrapper

public suspend fun IssuesProxy.issueDefaultStatusLiveResult(lifetime: LifetimeSource, project: ProjectIdentifier?): InitializedChannel<*> {
    val jsonObjectWrapper: JsonObjectWrapper = buildJsonObjectWrapper {
        objectField("project") {
            // A null project writes nothing inside the project object.
            project?.let {
                it.serializeProjectIdentifier(this, service.serializationRegistry)
            }
        }
    }
    
    // Subscribe to updates under fluxId, then fetch the initial value
    val fluxId = FluxId("Issues::issueDefaultStatusLive/" + service.nextId())
    // Each later packet is parsed with its own fresh call context. Opening the channel before the
    // initial call means packets sent right after it have a receiver.
    val resultBlockChannel = openFluxChannel(fluxId, service, lifetime) { packet ->
        val callContext = service.createCallContext()
        ParseResult(packet.json.parseIssueDefaultStatus(callContext), callContext, null)
    }
    // PacketMeta carries the flux id created above, which links this first fetch to the channel.
    val immediateResult = service.callNotNull("flux/Issues", "issueDefaultStatusLive", jsonObjectWrapper, false, PacketMeta(fluxId.fluxId, 1), { json, callContext -> json.parseIssueDefaultStatus(callContext) })
    // This runs only after both the channel and the initial value exist, so the subscription ends
    // with the caller's lifetime.
    bindFluxLifetime(fluxId, service, lifetime)
    return InitializedChannel(resultBlockChannel, immediateResult)
}
