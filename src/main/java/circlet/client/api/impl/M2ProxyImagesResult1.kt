package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.objectMapper
import circlet.stickers.api.impl.writeBatchInfo

internal suspend fun M2Proxy.imagesResult(channel: ChannelIdentifier?, batchInfo: BatchInfo?): Any? {
    val factory = JsonNodeFactory(false)
    val rootNode = ObjectNode(factory)
    val jsonBuilderContext = JsonBuilderContext(rootNode, factory, objectMapper)
    // an object is written for each field even when its value is null
    val sinkMe = jsonBuilderContext.field("channel")
    val objNode = ObjectNode(sinkMe.factory)
    val channelContext = JsonBuilderContext(objNode, sinkMe.factory, sinkMe.mapper)
    channel?.let { it ->
        serializeChannelIdentifier(it, channelContext, apiService.serializationRegistry)
    }
    sinkMe.sink(objNode)
    
    val sinkMe2 = jsonBuilderContext.field("batchInfo")
    val objNode2 = ObjectNode(sinkMe2.factory)
    val batchInfoContext = JsonBuilderContext(objNode2, sinkMe2.factory, sinkMe2.mapper)
    batchInfo?.let { it ->
        writeBatchInfo(it, batchInfoContext, apiService.serializationRegistry)
    }
    
    return apiService.callNotNull("M2", "images", JsonRequestWrapper.buildJsonObjectWrapper(sinkMe2.sink, objNode2, rootNode), true) { d: JsonElement, cc: CallContext ->
        parseRecordBatch<ChannelInfoAttachment>(d, cc, "ChannelInfoAttachment")
    }
}
