/*
 * Sends the M2 resolveMention call with a mention field and reads the reply into
 * ResolvedMentionData. The request is built as for resolveMention2; only the method name and the
 * reply parser differ.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ResolvedMentionData
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal class M2CompatProxyResolveMentionResult(
    private val proxy: M2CompatProxy,
    private val mention: String?
) {
    suspend operator fun invoke(args: Any): Any {
        val factory = CommonHelpers.newNodeFactory(args, 0)
        val node = ObjectNode(factory)
        val `$dataRequest` = JsonBuilderContext(node, factory, objectMapper)
        val requestData = CommonHelpers.addStringFieldAndWrap(`$dataRequest`, "mention", mention, node)
        return ApiService.callWithParserDefaults(proxy.service, "M2", "resolveMention", requestData) { `$packet`, `$callContext` ->
            val json = `$packet` as JsonObject
            // The reply must be a JSON object holding locationPath, clientView and serverView.
            // Each is read as text in that constructor order, and a missing field ends in a
            // NullPointerException from the !! operator.
            ResolvedMentionData(asText2(getElement("locationPath", json)!! as JsonValue),
                    asText2(getElement("clientView", json)!! as JsonValue),
                    asText2(getElement("serverView", json)!! as JsonValue))
        }
    }
}
