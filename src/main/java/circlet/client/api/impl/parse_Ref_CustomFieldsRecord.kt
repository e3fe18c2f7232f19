/*
 * Turns a JSON element into a non-null CustomFieldsRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.fields.CustomFieldsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full CustomFieldsRecord by type name. The trailing !! means a null
 * result throws.
 */
suspend fun parse_Ref_CustomFieldsRecord(reader: JsonElement, context: CallContext): Ref<CustomFieldsRecord> =
    context.registry.deserializeRef<CustomFieldsRecord>(reader, context) { el, c -> c.registry.deserialize<CustomFieldsRecord>(el.asObject(), c, "CustomFieldsRecord")!! }!!
