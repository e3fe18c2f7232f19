/*
 * Implements the Hints interface as a remote client. Each method builds a JSON object node as its
 * request body, adds any arguments to it as named fields, wraps it, and sends it through
 * apiService under the "Hints" service and the method's own name. Methods that return data use
 * callNotNull with a lambda that turns the response JSON into the result type. The two that return
 * nothing use call and keep no response. Calls share no state, because every request gets its own
 * factory and node.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.HintSetting
import circlet.client.api.Hints
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class HintsProxy(private val apiService: ApiService) : Hints {
    override suspend fun hintSettings(): List<HintSetting> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        // No arguments are added, so the request body stays an empty object, and parseHintSettings
        // builds the list from the reply.
        return apiService.callNotNull("Hints", "hintSettings", wrapper, true) { jsonNode, jp ->
            parseHintSettings(jsonNode, jp)
        }
    }

    override suspend fun myVisitedHints(): List<String> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        return apiService.callNotNull("Hints", "myVisitedHints", wrapper, true) { json, context -> parseStringList(json) }
    }

    override suspend fun resetVisitedHints() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        apiService.call("Hints", "resetVisitedHints", wrapper, true)
    }

    override suspend fun updateHintSettings(name: String, enabled: Boolean): HintSetting {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The name field is written into the node before it is wrapped, so the request carries
        // name alongside the enabled flag added next.
        context.putString("name", name)
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(enabled, context, "enabled", node)
        // The reply is parsed as a single record under the type name HintSetting.
        return apiService.callNotNull("Hints", "updateHintSettings", wrapper, true) { json, context -> parseRecord<HintSetting>(json, context, "HintSetting") }
    }

    override suspend fun visitHint(name: String) {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // The name argument is the only request field, and one helper call both adds it and wraps
        // the node.
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "name", name, node)
        apiService.call("Hints", "visitHint", wrapper, true)
    }
}
