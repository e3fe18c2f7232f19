/*
 * Sends a TeamDirectory leads request whose body holds a single id field, which may be null.
 * parseLeads turns the reply into the result, using the call context.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class TeamDirectoryCompatProxyLeadsResult(
    private val __this__proxy: TeamDirectoryCompatProxy, 
    private val id: String?
) {
    suspend fun invoke(): Any? {
        return __this__proxy.service.callNotNullDefaults(
            "TeamDirectory", 
            "leads", 
            run {
            val factory = JsonNodeFactory.instance
            val requestNode = ObjectNode(factory)
            // The value returned by putFieldAndWrap is the last expression of run, so it becomes
            // the request passed to callNotNullDefaults.
            ProfileHelpers.putFieldAndWrap(JsonBuilderContext(requestNode, factory, objectMapper), "id", id, requestNode)
        }, true,
        { json, context ->
            parseLeads(json, context)
        }       )
    }
}
