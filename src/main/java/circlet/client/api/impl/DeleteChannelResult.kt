/*
 * Sends the M2 deleteChannel call for one channel identifier and returns nothing. A root object
 * gets a nested "channelId" object, which serializeChannelIdentifier fills when an id is given.
 * buildJsonObjectWrapper then combines that node, its field sink and the root into the request
 * body.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ChannelIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.deleteChannelResult(channelId: ChannelIdentifier?): Unit {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = ObjectNode(nodeFactory)
    val rootBuilder = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
    // Here the field is named "channelId", whereas convertPublicChannelToPrivateChannelResult
    // names its field "channel".
    val channelIdBuilder = rootBuilder.field("channelId")
    val channelIdFactory = channelIdBuilder.factory
    val channelIdNode = CommonHelpers.newObjectNode(channelIdFactory, channelIdFactory)
    val channelIdObjectBuilder = JsonBuilderContext(channelIdNode, channelIdFactory, channelIdBuilder.mapper)
    // A null channelId still builds the nested node, left empty, and passes it to
    // buildJsonObjectWrapper.
    if (channelId != null) {
        serializeChannelIdentifier(channelId, channelIdObjectBuilder, this.apiService.serializationRegistry)
    }

    val requestBody = JsonRequestWrapper.buildJsonObjectWrapper(channelIdBuilder.sink, channelIdNode, rootNode)
    this.apiService.call( "M2", "deleteChannel", requestBody, true)
}
