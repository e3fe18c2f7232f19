package circlet.client.api.impl

import circlet.client.api.fields.type.UrlCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * UrlCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeUrlCFType(value: UrlCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
