/*
 * Sends the M2 "archiveChannel" call with a parameters object meant to carry "channelId". run
 * opens a "channelId" field on the root parameters and builds the identifier into a separate
 * object node. JsonRequestWrapper.buildJsonObjectWrapper then combines the field's sink, that node
 * and the parameters into the request.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

private class M2ProxyArchiveChannelResult(
    private val proxy: M2Proxy,
    private val channelId: ChannelIdentifier?
) {

    suspend fun run() {
        val factory = JsonNodeFactory(false)
        val _jsonParameters = ObjectNode(factory)

        val channelId_ = JsonBuilderContext(_jsonParameters, factory, objectMapper).field("channelId")
        val channelIdFactory = channelId_.factory
        val _jsonData = CommonHelpers.newObjectNode(channelIdFactory, channelIdFactory)
        val channelId__ = JsonBuilderContext(_jsonData, channelIdFactory, channelId_.mapper)

        // A null channelId writes nothing, so the node made by newObjectNode goes to
        // buildJsonObjectWrapper as created.
        if (channelId != null) {
            serializeChannelIdentifier(channelId, channelId__, proxy.apiService.mapper)
        }

        // The field sink and the identifier node are handed over together here rather than joined
        // beforehand, and the call's result is not returned.
        proxy.apiService.call(
            "M2",
            "archiveChannel",
            JsonRequestWrapper.buildJsonObjectWrapper(channelId_.sink, _jsonData, _jsonParameters),
            true)
    }
}
