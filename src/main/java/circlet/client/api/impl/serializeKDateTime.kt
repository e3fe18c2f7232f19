/*
 * Writes a KDateTime as its string value under "value", unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeKDateTime(value: KDateTime, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("value", value.value)
}
