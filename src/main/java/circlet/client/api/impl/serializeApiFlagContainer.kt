/*
 * Writes an ApiFlagContainer as its name string plus a flags array that holds each integer flag in
 * list order. An empty list gives an empty array.
 */
package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.settings.ApiFlagContainer
import runtime.json.JsonBuilderContext

fun serializeApiFlagContainer(value: ApiFlagContainer, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putArray("flags") { for (item in value.flags) addInt(item) }
}
