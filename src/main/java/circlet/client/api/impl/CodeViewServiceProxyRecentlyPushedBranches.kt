/*
 * Exposes a project's recently pushed branches as a flux channel with an initial value. The public
 * function only wraps the private one in the proxy's decorator. The private function builds the
 * arguments, opens the channel and fetches the first list. Both pushed packets and the initial
 * reply are parsed by parseRecentlyPushedBranches, so both yield the same list type.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.createInitializedChannel
import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper

internal suspend fun CodeViewServiceProxy.getRecentlyPushedBranches(
    lifetime: LifetimeSource,
    projectKey: ProjectKey?
): InitializedChannel<ChannelAndInitialValue<List<BranchExtInfo?>>?> =
    decorator.decorate { getRecentlyPushedBranchesResult(lifetime, projectKey) }

private suspend fun CodeViewServiceProxy.getRecentlyPushedBranchesResult(
    lifetime: LifetimeSource,
    projectKey: ProjectKey?
): InitializedChannel<ChannelAndInitialValue<List<BranchExtInfo?>>?> {
    // When projectKey is null the field is left out entirely and an empty JSON object is sent,
    // unlike calls that always send a project object.
    val _arg = JsonObjectWrapper(JsonBuilderContext.jsonObject {
            if (projectKey != null) {
                "projectKey" += {
                    serializeProjectKey(projectKey, this, service.serializationRegistry)
                }
            }
        })

    val _channelId = "CodeViewService::getRecentlyPushedBranches/${service.nextId()}"
    val _fluxId = FluxId(_channelId)
    val _channel = _fluxId.openFluxChannel(service, lifetime) { packet: Packet ->
        val context = createCallContext(service)
        ParseResult(parseRecentlyPushedBranches(packet.payload, context), context, null)
    }
    val _serviceName = "flux/CodeViewService"
    val _methodName = "getRecentlyPushedBranches"
    // The initial reply is parsed with the call context supplied by callNotNull, not one created
    // here.
    val _channelInitial = service.callNotNull<List<BranchExtInfo?>>(_serviceName, _methodName, _arg, false, PacketMeta(_fluxId.id, 1)) { json: JsonElement, context: CallContext ->
        parseRecentlyPushedBranches(json, context)
    }
    return createInitializedChannel(_fluxId, service, lifetime, _channel, _channelInitial)
}
