/*
 * Turns a JSON object into a PrivateProjectPermissionContext that carries the required projectId
 * text.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateProjectPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PrivateProjectPermissionContext(reader: JsonElement, context: CallContext): PrivateProjectPermissionContext {
    // A non-object input throws ClassCastException, and an absent projectId throws at the !! in
    // the constructor call.
    val json = reader as JsonObject
    return PrivateProjectPermissionContext(
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() }
    )
}
