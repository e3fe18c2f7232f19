/*
 * Passes ES_ProfileLoginDetails unchanged to serializePolymorphic, so this function adds no keys
 * of its own.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_ProfileLoginDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_ProfileLoginDetails(value: ES_ProfileLoginDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
