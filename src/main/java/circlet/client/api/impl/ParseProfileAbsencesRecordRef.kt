/*
 * Exposes parse_ProfileAbsencesRecord as a singleton suspend function value, passing the JSON
 * element and call context through unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseProfileAbsencesRecordRef : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, callContext: CallContext): Any? =
        parse_ProfileAbsencesRecord(element, callContext)
}
