/*
 * Sends the Absence deleteAbsence call with a body built from the id and the recursive flag.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun AbsenceProxy.deleteAbsenceRequest(id: String?, recursive: Boolean) {
    val json = JsonNodeFactory.instance.objectNode()
    val builder = JsonBuilderContext(json, JsonNodeFactory.instance, objectMapper)
    builder.putString("id", id)
    // The body has the same shape as in deleteAbsenceReasonRequest, and only the call name
    // differs.
    val inner = JsonRequestWrapper.addBooleanFieldAndWrap(recursive, builder, "delete", json)
    apiService.call("Absence", "deleteAbsence", inner, true)
}
