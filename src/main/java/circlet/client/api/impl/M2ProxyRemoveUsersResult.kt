/*
 * Builds the JSON body for the M2 removeUsers call and sends it once through proxy.apiService. The
 * body holds a "channel" object and a "profiles" array. The profiles list becomes that array, with
 * one object per ProfileIdentifier written by serializeProfileIdentifier, using the same
 * serialization registry as the channel.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ProfileIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyRemoveUsersResult(private val proxy: M2Proxy, private val channel: ChannelIdentifier?, private val profiles: List<ProfileIdentifier>) {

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
        val profilesFactory = context.factory
        val profilesNode = ArrayNode(profilesFactory)
        // The array is attached to the body while still empty. Because Jackson holds child nodes
        // by reference, the objects added to profilesNode in the loop below end up in the sent
        // body.
        context.node.replace("profiles", profilesNode)
        val profilesContext = JsonArrayBuilderContext(profilesNode, profilesFactory, context.mapper)
        // Order follows the list: three profiles give a three-element array in the same order.
        // With no profiles the loop does not run, and "profiles" is sent as an empty array.
        for (profile in profiles) {
            val profileValue = profilesContext.newElement()
            val profileNode = ObjectNode(profileValue.factory)
            serializeProfileIdentifier(profile, JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper), proxy.apiService.serializationRegistry)
            profileValue.sink(profileNode)
        }
        val wrapper = JsonObjectWrapper(node)
        val apiService = proxy.apiService
        apiService.call("M2", "removeUsers", wrapper, true)
    }
}
