/*
 * Singleton adapter that hands a JSON element and call context to parse_ProfileMembershipRecord
 * and returns its result untouched.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseProfileMembershipRecordRef : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, callContext: CallContext): Any? =
        parse_ProfileMembershipRecord(element, callContext)
}
