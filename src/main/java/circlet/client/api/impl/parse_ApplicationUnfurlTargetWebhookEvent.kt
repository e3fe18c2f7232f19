/*
 * Builds the webhook event for an application's unfurl target from required metadata, a required
 * application reference and a required target. The target is handed to
 * parseApplicationUnfurlTarget.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationUnfurlTarget
import circlet.client.api.subscriptions.ApplicationUnfurlTargetWebhookEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ApplicationUnfurlTargetWebhookEvent(reader: JsonElement, context: CallContext): ApplicationUnfurlTargetWebhookEvent {
    val json = reader as JsonObject
    // All three keys are required. A missing key, or a null from the registry for meta or the
    // application, throws a NullPointerException through !!.
    return ApplicationUnfurlTargetWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        application = getElement("application", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        target = getElement("target", json)!!.let { parseApplicationUnfurlTarget(it) }
    )
}
