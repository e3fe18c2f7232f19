/*
 * Turns a JSON element into a non-null OrganizationRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.OrganizationRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full OrganizationRecord by type name. A null reference throws through
 * !!.
 */
suspend fun parse_Ref_OrganizationRecord(reader: JsonElement, context: CallContext): Ref<OrganizationRecord> =
    context.registry.deserializeRef<OrganizationRecord>(reader, context) { el, c -> c.registry.deserialize<OrganizationRecord>(el.asObject(), c, "OrganizationRecord")!! }!!
