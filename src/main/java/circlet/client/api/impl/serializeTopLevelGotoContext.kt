/*
 * Writes a TopLevelGotoContext as an object holding only its tag string; the registry is not
 * consulted.
 */
package circlet.client.api.impl

import circlet.client.api.TopLevelGotoContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTopLevelGotoContext(value: TopLevelGotoContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("tag", value.tag)
}
