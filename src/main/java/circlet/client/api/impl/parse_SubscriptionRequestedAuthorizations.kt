/*
 * Decodes SubscriptionRequestedAuthorizations from JSON. rights, rightCodes and projects are
 * required arrays, and permissionContext is an optional registry object. Each right is parsed
 * directly by parse_DTO_Right, while each project is a PR_Project reference resolved through
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Right
import circlet.client.api.PR_Project
import circlet.client.api.PermissionContextApi
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_SubscriptionRequestedAuthorizations(reader: JsonElement, context: CallContext): SubscriptionRequestedAuthorizations {
    val json = reader as JsonObject
    // Each list keeps its JSON order. An empty array yields an empty list, a missing key throws at
    // its !!, and a non-array value throws ClassCastException.
    return SubscriptionRequestedAuthorizations(
        rights = getElement("rights", json)!!.let { (it as JsonArray).elements().map { parse_DTO_Right(it, context) } },
        rightCodes = getElement("rightCodes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        permissionContext = getElement("permissionContext", json)?.let { context.registry.deserialize<PermissionContextApi>(it.asObject(), context, "PermissionContextApi")!! },
        projects = getElement("projects", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! } }
    )
}
