/*
 * Calls the TeamDirectory service's languages method with an empty JSON object as the request. The
 * reply and its call context go to parseLanguages, and the parsed value comes back untyped as
 * Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseLanguages
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TeamDirectoryCompatProxyLanguagesResult(
    private val __this__proxy: TeamDirectoryCompatProxy
) {
    suspend fun invoke(): Any? {
        return __this__proxy.service.callNotNullDefaults(
            "TeamDirectory", 
            "languages", 
            run {
            val factory = JsonNodeFactory.instance
            val requestNode = ObjectNode(factory)
            JsonBuilderContext(requestNode, factory, objectMapper)
            // The wrapper, not the bare node, is the last expression of run, so it becomes the
            // request argument.
            JsonObjectWrapper(requestNode)
        }, true,
        { json, context ->
            parseLanguages(json, context)
        }       )
    }
}
