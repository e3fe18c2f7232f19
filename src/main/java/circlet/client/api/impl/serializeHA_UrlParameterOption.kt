/*
 * Passes an HA_UrlParameterOption to serializePolymorphic with the same context and registry,
 * writing no keys itself.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_UrlParameterOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_UrlParameterOption(value: HA_UrlParameterOption, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
