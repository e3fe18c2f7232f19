/*
 * Writes an ExtendedTypeKey as its "key" string plus a nested "scope" object.
 */
package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeKey
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExtendedTypeKey(value: ExtendedTypeKey, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    // The scope is always written, through serializePolymorphic rather than a type-specific
    // writer.
    context.putObject("scope") { serializePolymorphic(value.scope, this, registry) }
}
