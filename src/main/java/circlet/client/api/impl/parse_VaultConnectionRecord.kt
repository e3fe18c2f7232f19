/*
 * Reads a vault connection record from a JSON object; the creator and the last updater are handed
 * to the call context's registry as CPrincipal objects, and both timestamps arrive as numbers that
 * toKotlinXDateTime turns into date-times.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.VaultConnectionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_VaultConnectionRecord(reader: JsonElement, context: CallContext): VaultConnectionRecord {
    // The cast comes first, so a non-object element fails before any field is read.
    val json = reader as JsonObject
    // Only name, description and secretPath may be absent and become null; every other key is
    // required and throws through !! when missing, and a null from registry.deserialize for
    // createdBy or updatedBy also throws.
    return VaultConnectionRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        url = getElement("url", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)?.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        secretPath = getElement("secretPath", json)?.let { it.asValue().asText() },
        appRoleEndpointPath = getElement("appRoleEndpointPath", json)!!.let { it.asValue().asText() },
        appRoleId = getElement("appRoleId", json)!!.let { it.asValue().asText() },
        createdAt = getElement("createdAt", json)!!.let { it.asLong().toKotlinXDateTime() },
        createdBy = getElement("createdBy", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        updatedAt = getElement("updatedAt", json)!!.let { it.asLong().toKotlinXDateTime() },
        updatedBy = getElement("updatedBy", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
