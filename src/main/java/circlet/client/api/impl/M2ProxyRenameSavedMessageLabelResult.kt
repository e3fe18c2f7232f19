/*
 * Sends the M2 renameSavedMessageLabel call with a flat body of two string fields, "label" and
 * "newName". Both values are handed to putValue as given. The ChannelBookmarks flag check runs
 * before any JSON is built.
 */
package circlet.client.api.impl

import circlet.client.api.M2
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyRenameSavedMessageLabelResult(private val proxy: M2Proxy, private val label: String?, private val newName: String?) {

    suspend operator fun invoke() {
        // The same apiService is used both for the flag check and for the call at the end.
        val apiService = proxy.apiService
        // Saved message labels need the channel bookmarks feature on the server
        requireApiFlag(M2.Flags.ChannelBookmarks, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putValue("label", label)
        context.putValue("newName", newName)
        val wrapper = JsonObjectWrapper(node)
        apiService.call("M2", "renameSavedMessageLabel", wrapper, true)
    }
}
