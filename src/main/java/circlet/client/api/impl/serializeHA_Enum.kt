/*
 * Writes an HA_Enum as its id, its name and its values as a string array, adding deprecation and
 * experimental objects only when set.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_Enum(value: HA_Enum, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    // The values array is written even when empty and keeps the list's order.
    context.putArray("values") { for (item in value.values) addString(item) }
    val deprecation = value.deprecation
    if (deprecation != null) context.putObject("deprecation") { serializePolymorphic(deprecation, this, registry) }
    val experimental = value.experimental
    if (experimental != null) context.putObject("experimental") { serializePolymorphic(experimental, this, registry) }
}
