/*
 * Builds a JSON object from the call's arguments and sends it as the Meetings service's
 * triggerExternalMeetingsImport call through callDefaults, returning no result to the caller.
 */
package circlet.meetings.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private suspend fun MeetingsProxy.triggerExternalMeetingsImport(
    profileId: String?
) {
    val factory = JsonNodeFactory.instance
    val node = ObjectNode(factory)
    // Fields put through this context land in node, which is why node is wrapped as the argument
    // below.
    val context = JsonBuilderContext(node, factory, objectMapper)
    // profileId is only sent when present
    if (profileId != null) context.put("profileId", profileId)
    val _arg = JsonObjectWrapper(node)
    this.service.callDefaults("Meetings", "triggerExternalMeetingsImport", _arg, true)
    return
}
