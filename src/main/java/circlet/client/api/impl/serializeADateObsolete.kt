/*
 * Writes an obsolete date wrapper as a single "value" string field into the object being built.
 */
package circlet.client.api.impl

import circlet.platform.api.ADateObsolete
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeADateObsolete(value: ADateObsolete, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("value", value.value)
}
