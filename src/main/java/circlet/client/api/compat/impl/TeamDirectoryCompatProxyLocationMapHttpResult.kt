/*
 * Calls TeamDirectory's locationMapHttp method with a request holding an optional id field, and
 * turns the reply into a location map through parseLocationMap. Unlike the leads and languages
 * calls, it goes through callWithParserDefaults with no boolean flag.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class TeamDirectoryCompatProxyLocationMapHttpResult(
    private val __this__proxy: TeamDirectoryCompatProxy, 
    private val id: String?
) {
    suspend fun invoke(): Any? {
        return __this__proxy.service.callWithParserDefaults(
            "TeamDirectory", 
            "locationMapHttp", 
            run {
            val factory = JsonNodeFactory.instance
            val requestNode = ObjectNode(factory)
            ProfileHelpers.putFieldAndWrap(JsonBuilderContext(requestNode, factory, objectMapper), "id", id, requestNode)
        },
        { json, _ ->
            parseLocationMap(json)
        }       )
    }
}
