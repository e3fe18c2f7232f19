/*
 * Asks the M2 service for the administrator of a channel and parses the reply as a CPrincipal. The
 * request always has a "channel" field holding a nested object, and the call runs inside
 * apiDecorator.decorate.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper
import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.channelAdmin(): CPrincipal =
    apiDecorator.decorate {
        // Because channel is fixed to null, the branch below is skipped and "channel" is sent as
        // an empty object.
        val channel: ChannelIdentifier? = null
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper).field("channel")
        val channelFactory = context.factory
        // The nested node is built in its own builder context, so the identifier's fields land
        // inside "channel" and not at the top level.
        val channelNode = CommonHelpers.newObjectNode(channelFactory, channelFactory)
        val requestContext = JsonBuilderContext(channelNode, channelFactory, context.mapper)
        if (channel != null) {
            serializeChannelIdentifier(channel, requestContext, apiService.serializationRegistry)
        }
        // The setter runs after serialization, so the node is attached whether it is filled or
        // empty.
        context.setter(channelNode)
        val request = JsonObjectWrapper(node)
        apiService.callWithParserDefaults("M2", "channelAdmin", request) { result, ctx -> parse_CPrincipal(result, ctx) }
    }
