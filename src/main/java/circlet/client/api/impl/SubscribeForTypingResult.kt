/*
 * Subscribes to typing events for the given channels and returns a channel of parsed results. The
 * request body is a JSON object whose "channels" array holds each string in list order. A flux id
 * is built from a fixed prefix plus a fresh key, and the same id is used to open the receiving
 * channel, to tag the outgoing packet and to bind the flux to the lifetime. Incoming data on that
 * flux is turned into results by parseSubscribeForTypingResult.
 */
package circlet.client.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.BufferedChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun M2Proxy.subscribeForTypingResult(
  lifetime: LifetimeSource,
  channels: List<String>
): BufferedChannel<*> {
  val args = run {
    val JsonObjectContext1_nf = objectMapper.nodeFactory
    val JsonObjectContext1_rootNode = ObjectNode(JsonObjectContext1_nf)
    val request = JsonBuilderContext(JsonObjectContext1_rootNode, JsonObjectContext1_nf, objectMapper)
    run {
      val channelsNodeFactory = request.factory
      val JsonArray0_node = ArrayNode(channelsNodeFactory)
      // The array is attached under "channels" before it is filled; the values added below land in
      // this same node, and an empty list sends "channels": [].
      request.node.replace("channels", JsonArray0_node)
      val channelsContext = JsonArrayBuilderContext(JsonArray0_node, channelsNodeFactory, request.mapper)
      channels.forEach {
        channelsContext.addValue(it)
      }
    }

    JsonObjectWrapper(JsonObjectContext1_rootNode)
  }
  // Each call takes its own key from apiService.nextFluxKey(), and that key is the part of the id
  // that changes from call to call.
  val fluxId = FluxId<Any>("M2::subscribeForTyping/${apiService.nextFluxKey()}")
  // The channel is opened before the subscription request is sent and bound to the lifetime once it completes
  val channel = fluxId.openFluxChannel(apiService, lifetime) { data, meta -> parseSubscribeForTypingResult(data, meta) }
  // The packet metadata carries the flux id value, which ties the request to the channel opened
  // above.
  val packetMeta = PacketMeta(fluxId.value, 1)
  apiService.callSilent("flux/M2", "subscribeForTyping", args, false, packetMeta)
  fluxId.bindFluxLifetime(apiService, lifetime)
  return channel
}
