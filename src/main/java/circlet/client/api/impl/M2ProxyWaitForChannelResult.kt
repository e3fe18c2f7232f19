/*
 * Opens a streaming M2 waitForChannel subscription and returns it paired with its initial
 * reference. A fresh FluxId is built, and a flux channel is opened on it that parses each incoming
 * packet. Next, the flux/M2 call is made with that id in its packet meta. The flux is bound to the
 * lifetime only after that reply has been parsed.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.InitialChannelRef
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.waitForChannelResult(lifetime: LifetimeSource, key: String, accessor: Any?): InitializedChannel<*> {
  val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(accessor, 0)
  val rootObject: ObjectNode = ObjectNode(factory)
  val request = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(rootObject, factory, objectMapper), "key", key, rootObject)
  // For example, if nextId() returns 7, the flux id is M2::waitForChannel/7.
  val fluxId = FluxId("M2::waitForChannel/${apiService.nextId()}")
  // each incoming packet is parsed with a fresh call context
  val channel = fluxId.openFluxChannel(apiService, lifetime) {
    packet ->
    val ctx = createCallContext(apiService)
    val parsed = parseChannelElement(packet.json, ctx)
    ParseResult(parsed, ctx, null)
  }

  val meta = PacketMeta(fluxId.fluxId, 1)
  // The parsed reply is cast to InitialChannelRef, so any other type throws ClassCastException
  // here.
  val res = apiService.callNotNull<Any>("flux/M2", "waitForChannel", request, false, meta) {
    responseJson, consumer ->
    val ctx = (consumer)
    val responseValue = parseInitialRef(responseJson, ctx)
    return@callNotNull responseValue
  }  as InitialChannelRef
  fluxId.bindFluxLifetime(apiService, lifetime)
  return InitializedChannel(channel, res)
}
