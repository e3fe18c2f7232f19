/*
 * Writes a TopLevelContextData as an object holding only its tag string; the registry is not
 * consulted.
 */
package circlet.client.api.impl

import circlet.client.api.TopLevelContextData
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTopLevelContextData(value: TopLevelContextData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("tag", value.tag)
}
