/*
 * Turns a JSON element into a nullable reference to a DashboardPreferencesRecord through the
 * registry's deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * Whatever deserializeRef returns, including null, is passed back unchanged. The lambda
 * deserializes a full record under the DashboardPreferencesRecord type name.
 */
suspend fun parse_RefNullable_DashboardPreferencesRecord(reader: JsonElement, context: CallContext): Ref<DashboardPreferencesRecord>? =
    context.registry.deserializeRef<DashboardPreferencesRecord>(reader, context) { el, c -> c.registry.deserialize<DashboardPreferencesRecord>(el.asObject(), c, "DashboardPreferencesRecord")!! }
