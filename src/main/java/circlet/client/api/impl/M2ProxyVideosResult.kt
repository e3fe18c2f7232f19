/*
 * Requests a batch of ChannelInfoAttachment records from the M2 videos call. The request JSON gets
 * two nested objects, channel and batchInfo. Each is filled only when its argument is non-null,
 * and each is attached either way. The reply is parsed into a record batch inside the callNotNull
 * callback, and that batch is returned as Any?.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal suspend fun M2Proxy.videosResult(channel: ChannelIdentifier?, batchInfo: BatchInfo?, accessor: Any?): Any? {
  val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(accessor, 0)
  val rootObject: ObjectNode = ObjectNode(factory)
  val wrapper = JsonBuilderContext(rootObject, factory, objectMapper)
  val channelValue = wrapper.field("channel")
  // nested object that holds the serialized channel identifier
  val channelObject: ObjectNode = CommonHelpers.newObjectNode(channelValue.factory, channelValue.factory)
  val channelContext = JsonBuilderContext(channelObject, channelValue.factory, channelValue.objectMapper)
  // A null channel leaves channelObject empty, yet it is still passed to the field's setter below.
  if (channel !== null) {
    serializeChannelIdentifier(channel, channelContext, apiService.serializationRegistry)
  }
  channelValue.setter(channelObject)
  val batchInfoValue = wrapper.field("batchInfo")
  // nested object that holds the serialized batch info
  val batchInfoObject: ObjectNode = CommonHelpers.newObjectNode(batchInfoValue.factory, batchInfoValue.factory)
  val batchInfoContext = JsonBuilderContext(batchInfoObject, batchInfoValue.factory, batchInfoValue.objectMapper)
  if (batchInfo !== null) {
    writeBatchInfo(batchInfo, batchInfoContext, apiService.serializationRegistry)
  }
  // Unlike channel, the batchInfo setter is not called directly. It is passed, together with
  // batchInfoObject and rootObject, to buildJsonObjectWrapper, and the result becomes the request.
  val request = JsonRequestWrapper.buildJsonObjectWrapper(batchInfoValue.setter, batchInfoObject, rootObject)
  return apiService.callNotNull("M2", "videos", request, true) { responseJson, consumer ->
    val ctx = (consumer)
    // The same record type is given twice: once as the generic argument and once as the name
    // string.
    val responseValue = parseRecordBatch<ChannelInfoAttachment>(responseJson, ctx, "ChannelInfoAttachment")
    return@callNotNull responseValue
  }
}
