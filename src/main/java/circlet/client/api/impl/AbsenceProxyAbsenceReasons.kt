/*
 * Lists absence reasons from the Absence service and parses the reply into references to
 * AbsenceReasonRecord, with the call wrapped by the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun AbsenceProxy.absenceReasons(): List<Ref<AbsenceReasonRecord>> = apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val jsonObject = ObjectNode(factory)
    // The withArchived flag is always sent as false, and this function takes no argument to change
    // it.
    JsonBuilderContext(jsonObject, factory, objectMapper).putValue("withArchived", false)
    apiService.callNotNull("Absence", "absenceReasons", JsonObjectWrapper(jsonObject), true) { node, callContext ->
        parseRefList<AbsenceReasonRecord>(node, callContext, "AbsenceReasonRecord")
    }
}
