/*
 * Writes an access type as a bare string value holding its name, not as an object with fields.
 */
package circlet.client.api.impl

import circlet.client.api.fields.AccessType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeAccessType(value: AccessType, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
