/*
 * Response callback for membershipEventsRequest, delegating the returned JSON to
 * parseMembershipEvents.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun membershipEventsParse(nodeElement: JsonElement, context: CallContext): Any? {
    return parseMembershipEvents(nodeElement, context)
}
