/*
 * Writes an authorization-requested event as three always-present fields. meta and scope become
 * nested objects via serializePolymorphic. application is flattened with fullId(), so only the
 * reference's identifier string reaches the JSON.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.ApplicationAuthorizationRequestedEvent
import circlet.client.api.subscriptions.AuthScope
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationAuthorizationRequestedEvent(value: ApplicationAuthorizationRequestedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("application", value.application.fullId())
    context.putObject("scope") { serializePolymorphic(value.scope, this, registry) }
}
