/*
 * Builds a JSON object from the absence-reason fields and sends it as the "alterAbsenceReason"
 * call of the "Absence" service. The reply is turned into a reference to the reason record by
 * parseAlterAbsenceReasonElement.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceFlags
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun alterAbsenceReasonRequest(absenceProxy: AbsenceProxy, id: String?, name: String, description: String, defaultAvailability: Boolean, approvalRequired: Boolean, icon: String?, category: String?): Ref<AbsenceReasonRecord>? {
    val nodeFactory = JsonNodeFactory(false)
    val node = ObjectNode(nodeFactory)
    val __builder = JsonBuilderContext(node, nodeFactory, objectMapper)
    // The nullable arguments id, icon and category are written only when non-null, so a missing
    // value leaves its key out instead of sending null.
    id?.let {  __builder.putString("id", it) }
    __builder.putString("name", name)
    __builder.putString("description", description)
    // putBoolean takes the value first and the key second, the reverse of putString.
    __builder.putBoolean(defaultAvailability, "defaultAvailability")
    __builder.putBoolean(approvalRequired, "approvalRequired")
    icon?.let {  __builder.putString("icon", it) }
    category?.let {
        // The Categories flag is checked only when a category is given, and before the key is
        // written; requests without a category never consult it.
        requireApiFlag(AbsenceFlags.Categories, absenceProxy.apiService)
        __builder.putString("category", it)
    }
    return absenceProxy.apiService.callNotNull( "Absence", "alterAbsenceReason", JsonObjectWrapper(node), true) { element, context ->
        parseAlterAbsenceReasonElement(element, context)
    }
}
