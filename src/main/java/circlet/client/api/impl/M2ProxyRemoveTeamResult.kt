/*
 * Builds the JSON body for the M2 removeTeam call and sends it once through the proxy's
 * apiService. The body holds a "channel" object, filled by serializeChannelIdentifier with the
 * apiService serialization registry only when a channel is given, and a "team" value taken from
 * teamId. A fresh factory and node tree are made on each invoke, so separate calls share no JSON
 * state.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyRemoveTeamResult(private val proxy: M2Proxy, private val teamId: String?, private val channel: ChannelIdentifier?) {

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
        context.putValue("team", teamId)
        val wrapper = JsonObjectWrapper(node)
        val apiService = proxy.apiService
        apiService.call("M2", "removeTeam", wrapper, true)
    }
}
