/*
 * Subscribes to schedule updates as a flux. It builds a request from the optional profile, team
 * and location ids and opens a channel under a flux id made from service.nextId(). It then sends
 * the subscribe call with that id in the packet meta, binds the flux to the caller's lifetime and
 * returns the channel, which yields each packet's text.
 */
package circlet.meetings.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.objectMapper

public suspend fun MeetingsProxy.scheduleUpdates(
  lifetimeSource: LifetimeSource,
  profileId: String?,
  teamId: String?,
  locationId: String?
) = run {
  val factory = JsonNodeFactory(false)
  val node = ObjectNode(factory)
  JsonBuilderContext(node, factory, objectMapper).apply {
    // Each null id is left out of the request rather than sent as null.
    if (profileId != null) {
      string("profileId", profileId)
    }

    if (teamId != null) {
      string("teamId", teamId)
    }

    if (locationId != null) {
      string("locationId", locationId)
    }
  }
  JsonObjectWrapper(node).let { arg ->
    val id = FluxId<String>("Meetings::scheduleUpdates/${service.nextId()}")
    // Each packet is passed on as its raw text
    val ch = openFluxChannel(id, service, lifetimeSource) { packet: Packet ->
      val callContext = createCallContext(service)
      ParseResult((packet.json as JsonValue).asText2(), callContext, null)
    }
    // The channel is opened before this call, so it is already in place when packets for this id
    // come back.
    service.call("flux/Meetings", "scheduleUpdates", arg, false, PacketMeta(id.fluxId, 1))
    bindFluxLifetime(id, service, lifetimeSource)
    ch
  }
}
