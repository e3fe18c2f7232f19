/*
 * Adapts parse_RefNullable_DashboardPreferencesRecord to the (JsonElement, CallContext) shape that
 * getDashboard uses as its response parser.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref

import runtime.json.JsonElement

internal class DashboardsProxyGetDashboardResultDeserializer {
    suspend fun deserialize(it: JsonElement, context: CallContext): Ref<*>? =
            parse_RefNullable_DashboardPreferencesRecord(it, context)
}
