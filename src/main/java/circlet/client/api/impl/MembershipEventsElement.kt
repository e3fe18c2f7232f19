/*
 * Adapts parseMembershipEvents to the response-handler shape that MembershipEventsResult passes to
 * callNotNull, returning the parsed events as is.
 */
package circlet.client.api.impl

import circlet.client.api.MembershipEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MembershipEventsElement() {
    public suspend operator fun invoke(data: JsonElement, ctx: CallContext): Array<MembershipEvent> {
        return parseMembershipEvents(data, ctx)
    }
}
