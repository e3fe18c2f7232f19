/*
 * Writes an HA_Experimental; its only field, message, is written only when non-null, so an
 * instance without a message gives no keys.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeHA_Experimental(value: HA_Experimental, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val message = value.message
    if (message != null) context.putString("message", message)
}
