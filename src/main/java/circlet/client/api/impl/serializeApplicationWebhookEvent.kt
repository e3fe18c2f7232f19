/*
 * Writes an application webhook event. meta is a nested object via serializePolymorphic, and
 * application is the reference's fullId() string. name, owner, enabled and token are each written
 * through serializeKMod, but only when non-null. The four booleans installed, updated, deleted and
 * restored are always written, so readers can rely on them even when every optional field is
 * absent.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationWebhookEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationWebhookEvent(value: ApplicationWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("application", value.application.fullId())
    val name = value.name
    if (name != null) context.putObject("name") { serializeKMod(name, this, registry) }
    val owner = value.owner
    if (owner != null) context.putObject("owner") { serializeKMod(owner, this, registry) }
    val enabled = value.enabled
    if (enabled != null) context.putObject("enabled") { serializeKMod(enabled, this, registry) }
    val token = value.token
    if (token != null) context.putObject("token") { serializeKMod(token, this, registry) }
    context.putBoolean("installed", value.installed)
    context.putBoolean("updated", value.updated)
    context.putBoolean("deleted", value.deleted)
    context.putBoolean("restored", value.restored)
}
