/*
 * Builds the JSON body for the M2 renameChannel call and sends it once through proxy.apiService.
 * The channel identifier goes under "channel" and is serialized with the apiService registry when
 * present. No API flag is checked before the call is sent.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyRenameChannelResult(private val proxy: M2Proxy, private val newName: String?, private val channel: ChannelIdentifier?) {

    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The "channel" object is written even when no channel is given
        val channelValue = context.field("channel")
        val channelNode = ObjectNode(channelValue.factory)
        val channelContext = JsonBuilderContext(channelNode, channelValue.factory, channelValue.mapper)
        if (channel != null) {
            serializeChannelIdentifier(channel, channelContext, proxy.apiService.serializationRegistry)
        }
        channelValue.sink(channelNode)
        // The value comes from the newName property, but the field written into the body is
        // "name".
        context.putValue("name", newName)
        val wrapper = JsonObjectWrapper(node)
        val apiService = proxy.apiService
        apiService.call("M2", "renameChannel", wrapper, true)
    }
}
