/*
 * Sends a TeamDirectory workingDays call whose JSON body holds only the id, and returns the parsed
 * reply untyped.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class WorkingDaysResult(private val proxy: TeamDirectoryCompatProxy, private val id: String?)  {
    suspend operator fun invoke (): Any? {
        val nodeFactory = JsonNodeFactory.instance
        val _data = ObjectNode(nodeFactory)
        JsonBuilderContext(_data, nodeFactory, objectMapper).apply {
            put("id", this@WorkingDaysResult.id)
        }
        // A new WorkingDaysResultInner parses the reply by handing the element to
        // parseWorkingDaysArray.
        val _result = ApiService.callNotNullDefaults(proxy.service, "TeamDirectory", "workingDays", JsonObjectWrapper(_data), true, WorkingDaysResultInner())
        return _result
    }
}
