/*
 * Calls the M2 method "subscribers2" and returns the result built by subscribers2ResultParser. The
 * args object is filled field by field. "batchInfo" and "channelId" are always built as nested
 * objects, "query" is written with putString, and "salt" is added only when it is not null.
 * callNotNull receives the finished JsonObjectWrapper together with a reference to the parser.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun M2Proxy.subscribers2Result(
  query: String?,
  salt: Int?,
  batchInfo: BatchInfo?,
  channelIdentifier: ChannelIdentifier?
): Any? {
  val args = run {
    val JsonObjectContext1_nf = objectMapper.nodeFactory
    val JsonObjectContext1_rootNode = ObjectNode(JsonObjectContext1_nf)
    val request = JsonBuilderContext(JsonObjectContext1_rootNode, JsonObjectContext1_nf, objectMapper)
    run {
      // request.field supplies the factory, mapper and sink for one key; the nested object is
      // built on its own and handed to the sink once it is filled.
      val batchInfoValue = request.field("batchInfo")
      val batchInfoNodeFactory = batchInfoValue.factory
      val batchInfoNode = ObjectNode(batchInfoNodeFactory)
      val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoNodeFactory, batchInfoValue.mapper)
      // When batchInfo is null nothing is serialized, but the empty node is still passed to the
      // sink.
      if (batchInfo != null) serializeBatchInfo(batchInfo, batchInfoContext, apiService.serializationRegistry)
      batchInfoValue.sink.invoke(batchInfoNode)
    }

    run {
      request.putString("query", query)
    }

    run {
      val channelIdValue = request.field("channelId")
      val channelIdNodeFactory = channelIdValue.factory
      val channelIdNode = ObjectNode(channelIdNodeFactory)
      val channelIdContext = JsonBuilderContext(channelIdNode, channelIdNodeFactory, channelIdValue.mapper)
      // The key is "channelId" here, not the parameter name; a null identifier again leaves an
      // empty node that is still passed to the sink.
      if (channelIdentifier != null) serializeChannelIdentifier(channelIdentifier, channelIdContext, apiService.serializationRegistry)
      channelIdValue.sink.invoke(channelIdNode)
    }

    // Unlike the nested fields, salt is skipped entirely when null; note that addInt takes the
    // value before the field name.
    run {  if(salt != null) request.addInt(salt, "salt")  }
    JsonObjectWrapper(JsonObjectContext1_rootNode)
  }
  return apiService.callNotNull( "M2", "subscribers2",args, true, null,::subscribers2ResultParser )
}
