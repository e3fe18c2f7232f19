/*
 * Reads MembershipEvent records into an array through parseRecordArray, naming the type for the
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.MembershipEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseMembershipEvents(json: JsonElement, context: CallContext): Array<MembershipEvent> =
    parseRecordArray<MembershipEvent>(json, context, "MembershipEvent")
