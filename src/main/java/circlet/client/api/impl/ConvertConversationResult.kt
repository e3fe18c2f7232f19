/*
 * Builds the body for M2.convertConversationToPrivateChannel from a serialized channel identifier
 * and an optional channel name, then calls the API and parses the reply with
 * ConvertConversationResultParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChannelIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds the request body for M2.convertConversationToPrivateChannel and performs the call.
internal class ConvertConversationResult(private val proxy: M2Proxy, private val channelName: String?, private val identifier: ChannelIdentifier?) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val o = ObjectNode(factory)
        val ob = JsonBuilderContext(o, factory, objectMapper)
        // The identifier is written under the JSON key "channelId", not "identifier".
        val identifier_obj = ob.field("channelId")
        val identifier_objFactory = identifier_obj.factory
        val identifier_objNode = CommonHelpers.newObjectNode(identifier_objFactory, identifier_objFactory)
        val identifier_objb = JsonBuilderContext(identifier_objNode, identifier_objFactory, identifier_obj.mapper)
        // serializeChannelIdentifier runs only for a non-null identifier. It uses the service's
        // serializationRegistry.
        identifier?.let { rec ->
            serializeChannelIdentifier(rec, identifier_objb, proxy.apiService.serializationRegistry)
        }
        // sink runs unconditionally, so a null identifier still leaves "channelId" holding the
        // unfilled node.
        identifier_obj.sink(identifier_objNode)
        // "channelName" is added last and may be null.
        val body = CommonHelpers.addStringFieldAndWrap(ob, "channelName", channelName, o)
        return proxy.apiService.callNotNull( "M2", "convertConversationToPrivateChannel", body, true, null, ConvertConversationResultParser()::invoke)
    }
}
