/*
 * Builds the JSON body for the M2 convertPublicChannelToPrivateChannel call, sends it through
 * apiService and returns nothing. A root object gets a nested "channel" object, which
 * serializeChannelIdentifier fills when an id is given. buildJsonObjectWrapper then combines the
 * nested node, its field sink and the root into the request body.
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

internal suspend fun M2Proxy.convertPublicChannelToPrivateChannelResult(channelId: ChannelIdentifier?): Unit {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = ObjectNode(nodeFactory)
    val rootBuilder = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
    val channelBuilder = rootBuilder.field("channel")
    val channelFactory = channelBuilder.factory
    val channelNode = CommonHelpers.newObjectNode(channelFactory, channelFactory)
    val channelObjectBuilder = JsonBuilderContext(channelNode, channelFactory, channelBuilder.mapper)
    // With a null channelId the "channel" node is still created, left empty, and passed on to
    // buildJsonObjectWrapper.
    if (channelId != null) {
        serializeChannelIdentifier(channelId, channelObjectBuilder, this.apiService.serializationRegistry)
    }

    val requestBody = JsonRequestWrapper.buildJsonObjectWrapper(channelBuilder.sink, channelNode, rootNode)
    this.apiService.call( "M2", "convertPublicChannelToPrivateChannel", requestBody, true)
}
