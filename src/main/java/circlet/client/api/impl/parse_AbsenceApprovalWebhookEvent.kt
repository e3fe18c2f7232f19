/*
 * Parses an absence-approval webhook event: meta through the registry as KMetaMod, the absence and
 * the member as registry-resolved references, and the approved flag as an old/new change pair. All
 * four keys are required.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord
import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.subscriptions.AbsenceApprovalWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AbsenceApprovalWebhookEvent(reader: JsonElement, context: CallContext): AbsenceApprovalWebhookEvent {
    val json = reader as JsonObject
    // The approved key must hold an object whose old and new booleans are each optional, so
    // {"new": true} yields KMod(null, true).
    return AbsenceApprovalWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        absence = getElement("absence", json)!!.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        approved = getElement("approved", json)!!.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}
