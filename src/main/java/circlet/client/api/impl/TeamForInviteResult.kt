/*
 * Calls the M2 method "teamForInvite" and returns the result built by teamForInviteResultParser.
 * It uses the same build pattern as the other calls: "batchInfo" is always a nested object, empty
 * when null, and "query" goes through putString. "channel" is the only field that may be left out.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun M2Proxy.teamForInviteResult(
  query: String?,
  channel: String?,
  batchInfo: BatchInfo?
): Any? {
  val args = run {
    val JsonObjectContext1_nf = objectMapper.nodeFactory
    val JsonObjectContext1_rootNode = ObjectNode(JsonObjectContext1_nf)
    val request = JsonBuilderContext(JsonObjectContext1_rootNode, JsonObjectContext1_nf, objectMapper)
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

    // Here channel is a plain string, not a ChannelIdentifier, so it is written with putString and
    // added only when it is present.
    run {  if(channel != null) request.putString("channel", channel)  }
    JsonObjectWrapper(JsonObjectContext1_rootNode)
  }
  return apiService.callNotNull( "M2", "teamForInvite",args, true, null,::teamForInviteResultParser )
}
