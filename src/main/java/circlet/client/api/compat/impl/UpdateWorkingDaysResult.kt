/*
 * Sends a TeamDirectory updateWorkingDays call built from the arguments held by one instance.
 * Invoking it writes the two ids and the three optional values into a JSON object. It then sends
 * that object through the proxy's service and parses the reply with parseWorkingDaysArray.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.serialize

internal class UpdateWorkingDaysResult(private val proxy: TeamDirectoryCompatProxy, private val id: String?, private val workingDaysId: String?, private val dateStart: KOption<KotlinXDate>?, private val dateEnd: KOption<KotlinXDate>?, private val workingDaysSpec: WorkingDaysSpec?)  {
    /**
     * Suspends until the remote call returns; the result is untyped, so callers have to cast it
     * themselves.
     */
    suspend operator fun invoke (): Any? {
        val nodeFactory = JsonNodeFactory.instance
        val _data = ObjectNode(nodeFactory)
        JsonBuilderContext(_data, nodeFactory, objectMapper).apply {
            put("id", this@UpdateWorkingDaysResult.id)
            put("workingDaysId", this@UpdateWorkingDaysResult.workingDaysId)
            // an absent value is sent as an empty object
            value("dateStart").obj {
                if (this@UpdateWorkingDaysResult.dateStart != null) {
                    // The option and its date are serialized by the proxy into the nested object
                    // opened just above.
                    proxy.serialize(this, this@UpdateWorkingDaysResult.dateStart)
                }
            }
            value("dateEnd").obj {
                if (this@UpdateWorkingDaysResult.dateEnd != null) {
                    proxy.serialize(this, this@UpdateWorkingDaysResult.dateEnd)
                }
            }
            value("workingDaysSpec").obj {
                if (this@UpdateWorkingDaysResult.workingDaysSpec != null) {
                    proxy.serialize(this, this@UpdateWorkingDaysResult.workingDaysSpec)
                }
            }
        }
        // The inline lambda does the same parsing as WorkingDaysResultInner, without a separate
        // class.
        val _result = ApiService.callNotNullDefaults(proxy.service, "TeamDirectory", "updateWorkingDays", JsonObjectWrapper(_data), true) { element, context ->
            parseWorkingDaysArray(element, context)
        }
        return _result
    }
}
