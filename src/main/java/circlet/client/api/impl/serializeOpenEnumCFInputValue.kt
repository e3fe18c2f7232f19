/*
 * Writes an OpenEnumCFInputValue as a JSON object whose single key, enumValueIdentifier, appears
 * only when it is set.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.type.OpenEnumCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOpenEnumCFInputValue(value: OpenEnumCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val enumValueIdentifier = value.enumValueIdentifier
    if (enumValueIdentifier != null) {
        // The identifier is written as a nested object through serializePolymorphic with the same
        // registry.
        context.putObject("enumValueIdentifier") { serializePolymorphic(enumValueIdentifier, this, registry) }
    }
}
