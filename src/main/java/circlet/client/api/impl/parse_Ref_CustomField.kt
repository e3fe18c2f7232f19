/*
 * Turns a JSON element into a non-null CustomField reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.fields.CustomField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * A null reference from deserializeRef throws NullPointerException through the trailing !!.
 */
suspend fun parse_Ref_CustomField(reader: JsonElement, context: CallContext): Ref<CustomField> =
    context.registry.deserializeRef<CustomField>(reader, context) { el, c -> c.registry.deserialize<CustomField>(el.asObject(), c, "CustomField")!! }!!
