/*
 * Builds a TeamEvent from a required meta object, deserialized by the registry as KMetaMod, and a
 * required team reference resolved with deserializeRef.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_Team
import circlet.client.api.subscriptions.TeamEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_TeamEvent(reader: JsonElement, context: CallContext): TeamEvent {
    // meta is parsed before team because named arguments evaluate in the order written, so a
    // missing meta fails first even when team is also absent.
    val json = reader as JsonObject
    return TeamEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        team = getElement("team", json)!!.let { context.registry.deserializeRef<TD_Team>(it, context) { el, c -> c.registry.deserialize<TD_Team>(el.asObject(), c, "TD_Team")!! }!! }
    )
}
