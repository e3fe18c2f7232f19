/*
 * Turns a JSON element into a nullable WidgetSettingsRecord reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full WidgetSettingsRecord by type name. A null from deserializeRef is
 * returned without throwing.
 */
suspend fun parse_RefNullable_WidgetSettingsRecord(reader: JsonElement, context: CallContext): Ref<WidgetSettingsRecord>? =
    context.registry.deserializeRef<WidgetSettingsRecord>(reader, context) { el, c -> c.registry.deserialize<WidgetSettingsRecord>(el.asObject(), c, "WidgetSettingsRecord")!! }
