/*
 * Writes an AppParameter as two required string fields, key then value, each copied as is in that
 * order.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppParameter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppParameter(value: AppParameter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("value", value.value)
}
