/*
 * Builds a JSON body holding a channel string and an array of serialized chat modifications, then
 * sends it as the M2 "applyModifications" call. run creates the root object, adds "channel", and
 * attaches the "modifications" array node before filling it. Each modification is then serialized
 * into its own object node, using the proxy's serialization registry, and added to the array in
 * list order.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ChatModification
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class M2ProxyApplyModificationsResult(
    private val proxy: M2Proxy,
    private val channel: String,
    private val modifications: List<ChatModification>
) {
    suspend fun run() {
        val factory = JsonNodeFactory(false)
        val _jsonData = ObjectNode(factory)
        val _jsonContext = JsonBuilderContext(_jsonData, factory, objectMapper)
        _jsonContext.putValue("channel", channel)
        val arrayFactory = _jsonContext.factory
        // The array node is attached to the root first, and the array builder context wraps this
        // same node, so the elements written later end up inside the sent body.
        val modificationsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        _jsonContext.node.replace("modifications", modificationsNode)
        val modifications__ = JsonArrayBuilderContext(modificationsNode, arrayFactory, _jsonContext.mapper)
            // An empty list skips the loop, so "modifications" is sent with only the node
            // newArrayNode produced.
            for (modificationsi in modifications) {
                val modificationsi_ = modifications__.newElement()
                val itemFactory = modificationsi_.factory
                val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                serializeChatModification(
                    modificationsi,
                    JsonBuilderContext(itemNode, itemFactory, modificationsi_.mapper), proxy.apiService.serializationRegistry)
                // Attaches the finished item node to the slot reserved by newElement.
                modificationsi_.onValue(itemNode)
            }
        // The whole root object is the call body, and run ignores whatever the call returns.
        proxy.apiService.call(
                "M2",
                "applyModifications",
                    JsonObjectWrapper(_jsonData), true)
    }
}
