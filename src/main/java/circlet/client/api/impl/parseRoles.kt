/*
 * Reads a bare JSON array into PermissionRole objects with one registry call per item, keeping
 * array order. A non-array reader or a null item result throws.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionRole
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

suspend fun parseRoles(reader: JsonElement, context: CallContext): List<PermissionRole> =
    (reader as JsonArray).elements().map { context.registry.deserialize<PermissionRole>(it.asObject(), context, "PermissionRole")!! }
