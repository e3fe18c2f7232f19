/*
 * Builds a JSON object from the given absence reason fields and sends it as the Absence
 * createAbsenceReason call, parsing the reply with parseAbsenceReasonElement. Name, description
 * and the two boolean flags are always written. Icon and category are added only when they are
 * non-null, and a category is written only after the Categories API flag check.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.AbsenceFlags
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun AbsenceProxy.createAbsenceReasonRequest(name: String, description: String, defaultAvailability: Boolean, approvalRequired: Boolean, icon: String?, category: String?): Any? {
    val json = JsonNodeFactory.instance.objectNode()
    val builder = JsonBuilderContext(json, JsonNodeFactory.instance, objectMapper)
    builder.putString("name", name)
    builder.putString("description", description)
    builder.putBoolean(defaultAvailability, "defaultAvailability")
    builder.putBoolean(approvalRequired, "approvalRequired")
    // A null icon leaves the icon key out of the request entirely.
    if (icon != null) {
        builder.putString("icon", icon)
    }
    if (category != null) {
        // checks the Categories API flag before the category is sent
        requireApiFlag(AbsenceFlags.Categories, apiService)
        builder.putString("category", category)
    }
    // wraps the built object node for the request
    val wrapped = CommonHelpers.checkNotNullAndWrap(json, "node", json)
    // The parser reference decides the returned value, which is an absence reason reference read
    // from the reply.
    return apiService.callNotNull("Absence", "createAbsenceReason", wrapped, true, null, ::parseAbsenceReasonElement)
}
