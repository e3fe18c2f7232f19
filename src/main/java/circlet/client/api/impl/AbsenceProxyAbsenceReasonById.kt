/*
 * Fetches one absence reason by ID from the Absence service and parses the reply into a reference
 * to an AbsenceReasonRecord, with the call run inside the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun AbsenceProxy.absenceReasonById(absenceId: String): Ref<AbsenceReasonRecord> = apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val jsonObject = ObjectNode(factory)
    // The absenceId argument is sent under the key "id", so the body is {"id": absenceId}.
    JsonBuilderContext(jsonObject, factory, objectMapper).putValue("id", absenceId)
    apiService.call("Absence", "absenceReasonById", JsonObjectWrapper(jsonObject)) { node, callContext ->
        parseRef<AbsenceReasonRecord>(node, callContext, "AbsenceReasonRecord")
    }
}
