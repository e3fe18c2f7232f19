/*
 * Sends the Absence deleteAbsenceReason call with a body built from the id and the recursive flag.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun AbsenceProxy.deleteAbsenceReasonRequest(id: String?, recursive: Boolean) {
    val json = JsonNodeFactory.instance.objectNode()
    val builder = JsonBuilderContext(json, JsonNodeFactory.instance, objectMapper)
    builder.putString("id", id)
    // The recursive flag and the "delete" key go to addBooleanFieldAndWrap, whose result is the
    // request body.
    val inner = JsonRequestWrapper.addBooleanFieldAndWrap(recursive, builder, "delete", json)
    apiService.call("Absence", "deleteAbsenceReason", inner, true)
}
