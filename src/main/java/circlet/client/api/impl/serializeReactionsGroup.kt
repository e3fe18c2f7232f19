/*
 * Adds no keys itself; the ReactionsGroup is passed whole to serializePolymorphic with the same
 * context and registry.
 */
package circlet.client.api.impl

import circlet.client.api.ReactionsGroup
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeReactionsGroup(value: ReactionsGroup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
