/*
 * Forwards the JSON element and call context to parse_DashboardPreferencesRecord and returns its
 * result as is.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseDashboardPreferencesRecordReference {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_DashboardPreferencesRecord(element, context)
    }
}
