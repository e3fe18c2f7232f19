/*
 * Fetches a channel's files from the M2 API as an M2DirectoryEntry. It builds a JSON body with a
 * "channel" object from serializeChannelIdentifier and a "batchInfo" object from writeBatchInfo.
 * It then wraps the body and sends it through callNotNull, whose reply goes to parseFilesResult.
 * Every step runs inside apiDecorator.decorate, whose result is returned.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

suspend internal fun M2Proxy.files(channel: ChannelIdentifier?, batchInfo: BatchInfo?): circlet.client.api.M2DirectoryEntry {
  return apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder0 = JsonBuilderContext(node, factory, objectMapper)
    run {
      val builder1 = builder0.field("channel")
      run {
        val obj = ObjectNode(builder1.factory)
        val res = JsonBuilderContext(obj, builder1.factory, builder1.mapper)
        // When channel is null, builder1.sink still receives the empty object, since the sink call
        // is outside this check.
        if (channel != null) {
          serializeChannelIdentifier(channel, res, apiService.serializationRegistry)
        }
        builder1.sink(obj)
      }
    }
    // The batchInfo object is not sunk here; buildJsonObjectWrapper receives it with its sink
    // below, after writeBatchInfo has filled it.
    val builder2 = builder0.field("batchInfo")
    val obj2 = ObjectNode(builder2.factory)
    run {
      val res = JsonBuilderContext(obj2, builder2.factory, builder2.mapper)
      if (batchInfo != null) {
        writeBatchInfo(batchInfo, res, apiService.serializationRegistry)
      }
    }
    val wrapper = run {
      // hands the "batchInfo" object to its sink and wraps the root node
      JsonRequestWrapper.buildJsonObjectWrapper(builder2.sink, obj2, node)
    }
    apiService.callNotNull( "M2", "files", wrapper, true) { it, cc ->
      parseFilesResult(it, cc)
    }
  }
}
