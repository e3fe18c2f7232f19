/*
 * Hands a GlobalRole to serializePolymorphic on the same context, so the registry decides the keys
 * written.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGlobalRole(value: GlobalRole, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
