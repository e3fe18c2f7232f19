/*
 * Adds nothing itself. The AuthScope passes straight to serializePolymorphic with the same context
 * and registry.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.AuthScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAuthScope(value: AuthScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
