/*
 * Sends the "approveAbsence" call of the "Absence" service with an absence id and an approval
 * flag, and does not read any reply.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun approveAbsenceRequest(absenceProxy: AbsenceProxy, id: String, approved: Boolean) {
    val nodeFactory = JsonNodeFactory(false)
    val node = ObjectNode(nodeFactory)
    val __builder = JsonBuilderContext(node, nodeFactory, objectMapper)
    __builder.putString("id", id)
    // The id must already be in node here, because the wrapper adds approved under the "approve"
    // key and wraps that same node for sending.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(approved, __builder, "approve", node)
    absenceProxy.apiService.call( "Absence", "approveAbsence", wrapper, true)
}
