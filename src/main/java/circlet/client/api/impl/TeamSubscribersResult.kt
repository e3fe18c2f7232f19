/*
 * Calls the M2 method "teamSubscribers" and returns the result built by
 * teamSubscribersResultParser, which reads TD_Team references. Both "batchInfo" and "channel" are
 * written as nested objects through their field sinks, even when the matching argument is null.
 * "query" goes through putString. There is no salt argument here.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun M2Proxy.teamSubscribersResult(
  query: String?,
  batchInfo: BatchInfo?,
  channel: ChannelIdentifier?
): Any? {
  val args = run {
    val JsonRequestWrapper1_nf = objectMapper.nodeFactory
    val JsonRequestWrapper1_rootNode = ObjectNode(JsonRequestWrapper1_nf)
    val request = JsonBuilderContext(JsonRequestWrapper1_rootNode, JsonRequestWrapper1_nf, objectMapper)
    run {
      val batchInfoValue = request.field("batchInfo")
      val batchInfoNodeFactory = batchInfoValue.factory
      val batchInfoNode = ObjectNode(batchInfoNodeFactory)
      val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoNodeFactory, batchInfoValue.mapper)
      if (batchInfo != null) serializeBatchInfo(batchInfo, batchInfoContext, apiService.serializationRegistry)
      batchInfoValue.sink.invoke(batchInfoNode)
    }

    run {
      request.putString("query", query)
    }

    run {
      // This call writes the ChannelIdentifier under "channel", while subscribers2Result writes
      // the same type under "channelId".
      val channelValue = request.field("channel")
      val channelNodeFactory = channelValue.factory
      val channelNode = ObjectNode(channelNodeFactory)
      val channelContext = JsonBuilderContext(channelNode, channelNodeFactory, channelValue.mapper)
      // A null channel serializes nothing, yet the empty node is still passed to the sink, as with
      // batchInfo above.
      if (channel != null) serializeChannelIdentifier(channel, channelContext, apiService.serializationRegistry)
      channelValue.sink.invoke(channelNode)
    }

    JsonObjectWrapper(JsonRequestWrapper1_rootNode)
  }
  return apiService.callNotNull( "M2", "teamSubscribers",args, true, null,::teamSubscribersResultParser )
}
