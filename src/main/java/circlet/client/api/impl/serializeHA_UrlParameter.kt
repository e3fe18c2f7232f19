/*
 * Writes an HA_UrlParameter as its id, its name and its options as nested objects, then
 * deprecation and experimental only when they are set.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_UrlParameter
import circlet.platform.api.httpApi.HA_UrlParameterOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_UrlParameter(value: HA_UrlParameter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    // Each option is written by serializePolymorphic into its own array object; the options key is
    // present even when the list is empty.
    context.putArray("options") { for (item in value.options) addObject { serializePolymorphic(item, this, registry) } }
    val deprecation = value.deprecation
    // Both optional annotations share one pattern: read into a local, smart-cast, and written as a
    // nested object only when non-null.
    if (deprecation != null) context.putObject("deprecation") { serializePolymorphic(deprecation, this, registry) }
    val experimental = value.experimental
    if (experimental != null) context.putObject("experimental") { serializePolymorphic(experimental, this, registry) }
}
