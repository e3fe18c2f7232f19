/*
 * Turns the reply element into a Ref<DTO_Meeting> through parseRef, passing the type name
 * DTO_Meeting and the call context.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parseRef
import circlet.meetings.DTO_Meeting
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

suspend fun leaveMeetingParser(el: JsonElement, callContext: CallContext) : Ref<DTO_Meeting> {
    return parseRef(el, callContext, "DTO_Meeting")
}
