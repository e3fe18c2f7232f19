/*
 * Requests a page of emojis from the Emojis service. The JSON body's batchInfo field holds a
 * nested object that is filled only when paging info is given. The reply must not be null and is
 * read by parseEmojiListElement.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun emojiListResult(proxy: EmojisProxy, batchInfo_: BatchInfo?): Any? {
    val factory = ProfileHelpers.newNodeFactory(Unit, 0)
    val json = ObjectNode(factory)
    val mapper = objectMapper
    val ctx = JsonBuilderContext(json, factory, mapper)

    // batchInfo is sent as a nested object, left empty when no batch info is given
    val batchInfo_sink = ctx.field("batchInfo")
    val batchInfo_factory = batchInfo_sink.nodeFactory
    val batchInfo_json = ProfileHelpers.newObjectNode(batchInfo_factory, batchInfo_factory)
    val batchInfo_inner_ctx = JsonBuilderContext(batchInfo_json, batchInfo_factory, batchInfo_sink.mapper)

    // With a null batchInfo_ the nested object stays empty but is still attached and sent.
    if (batchInfo_ != null) {
        serializeBatchInfo(batchInfo_, batchInfo_inner_ctx, proxy.service.serializationRegistry)
    }

    // Joins the batchInfo sink, the nested object and the outer body into one request before the
    // call.
    val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(batchInfo_sink.sink, batchInfo_json, json)

    return proxy.service.callNotNull(
        "Emojis",
        "emojiList",
        wrapper,
        true, null,
        ::parseEmojiListElement)
}
