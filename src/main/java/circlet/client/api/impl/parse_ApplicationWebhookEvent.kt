/*
 * Builds the webhook event for changes to an application. Required metadata and an application
 * reference come first. Name, owner, enabled and token are optional KMod pairs of old and new
 * values, and four required booleans mark installed, updated, deleted and restored.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.KMod
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * A missing required key throws at its !!. So a payload lacking, for example, "restored" fails
 * even when every change field is present.
 */
suspend fun parse_ApplicationWebhookEvent(reader: JsonElement, context: CallContext): ApplicationWebhookEvent {
    val json = reader as JsonObject
    // In the owner pair, each side is a TD_MemberProfile reference read through deserializeRef, so
    // {"old":X} gives KMod(ref to X, null). The enabled pair holds booleans, and the name and
    // token pairs hold text.
    return ApplicationWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        application = getElement("application", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        name = getElement("name", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        owner = getElement("owner", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }, getElement("new", m)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! }) } },
        enabled = getElement("enabled", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } },
        token = getElement("token", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        installed = getElement("installed", json)!!.let { it.asValue().asBoolean() },
        updated = getElement("updated", json)!!.let { it.asValue().asBoolean() },
        deleted = getElement("deleted", json)!!.let { it.asValue().asBoolean() },
        restored = getElement("restored", json)!!.let { it.asValue().asBoolean() }
    )
}
