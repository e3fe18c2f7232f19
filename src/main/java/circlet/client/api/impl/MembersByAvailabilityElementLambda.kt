/*
 * Parses the membersByAvailability response element with its call context through
 * parseMemberAvailabilityBatch, returning the parsed value unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MembersByAvailabilityElementLambda : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parseMemberAvailabilityBatch(element, context)
    }
}
