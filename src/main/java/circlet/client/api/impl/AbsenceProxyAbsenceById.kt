/*
 * Asks the Absence service for one absence by ID and parses the reply into a reference to an
 * AbsenceRecord, with the whole exchange run inside the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.AbsenceRecord

public suspend fun AbsenceProxy.absenceById(absenceId: String): Ref<AbsenceRecord>? = apiDecorator.decorate {
    val factory = JsonNodeFactory(false)
    val jsonObject = ObjectNode(factory)
    // The request body is the single-field object {"id": absenceId}.
    JsonBuilderContext(jsonObject, factory, objectMapper).putValue("id", absenceId)
    apiService.call("Absence", "absenceById", JsonObjectWrapper(jsonObject)) { node, callContext ->
        parseRef<AbsenceRecord>(node, callContext, "AbsenceRecord")
    }
}
