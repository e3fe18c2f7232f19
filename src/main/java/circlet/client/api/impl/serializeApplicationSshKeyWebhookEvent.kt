/*
 * Writes an SSH-key webhook event. meta goes through serializePolymorphic, and application is
 * flattened to its fullId() string. title and publicKey are each written through serializeKMod,
 * but only when non-null; a null one leaves its key out of the JSON entirely.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.apps.ES_App
import circlet.client.api.subscriptions.ApplicationSshKeyWebhookEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationSshKeyWebhookEvent(value: ApplicationSshKeyWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("application", value.application.fullId())
    val title = value.title
    if (title != null) context.putObject("title") { serializeKMod(title, this, registry) }
    val publicKey = value.publicKey
    if (publicKey != null) context.putObject("publicKey") { serializeKMod(publicKey, this, registry) }
}
