/*
 * Parses an absence webhook event. meta, absence and member are required and resolved through the
 * context registry. Every other field is an optional KMod change pair holding an old and a new
 * value, which may be text, booleans, dates or registry-resolved references. A change field is
 * null when its key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.KMetaMod
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.subscriptions.AbsenceWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

/**
 * startDate and endDate are read from the keys since and till, with each side passed through
 * asDateValue and toKotlinXDate; reason and location resolve each side as a registry reference. A
 * missing required key, or a required reference that resolves to null, throws before any event is
 * returned.
 */
suspend fun parse_AbsenceWebhookEvent(reader: JsonElement, context: CallContext): AbsenceWebhookEvent {
    val json = reader as JsonObject
    // Each change field is built the same way: the key's value must be an object, and old and new
    // are read from it separately, each null when missing, so {"old": "a"} on a text field yields
    // KMod("a", null).
    return AbsenceWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        absence = getElement("absence", json)!!.let { context.registry.deserializeRef<AbsenceRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceRecord>(el.asObject(), c, "AbsenceRecord")!! }!! },
        member = getElement("member", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        comment = getElement("icon", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        reason = getElement("reason", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<AbsenceReasonRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<AbsenceReasonRecord>(it, context) { el, c -> c.registry.deserialize<AbsenceReasonRecord>(el.asObject(), c, "AbsenceReasonRecord")!! }!! }) } },
        description = getElement("description", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        startDate = getElement("since", json)?.let { it.asObject().let { m -> KMod<KotlinXDate>(getElement("old", m)?.let { it.asDateValue().toKotlinXDate() }, getElement("new", m)?.let { it.asDateValue().toKotlinXDate() }) } },
        endDate = getElement("till", json)?.let { it.asObject().let { m -> KMod<KotlinXDate>(getElement("old", m)?.let { it.asDateValue().toKotlinXDate() }, getElement("new", m)?.let { it.asDateValue().toKotlinXDate() }) } },
        location = getElement("location", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<TD_Location>(it, context) { el, c -> c.registry.deserialize<TD_Location>(el.asObject(), c, "TD_Location")!! }!! }) } },
        approved = getElement("available", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}
