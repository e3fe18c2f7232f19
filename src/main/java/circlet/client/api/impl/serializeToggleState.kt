/*
 * Writes a ToggleState as a JSON object holding its key string and its isEnabled flag as a JSON
 * boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ToggleState
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeToggleState(value: ToggleState, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putBoolean("isEnabled", value.isEnabled)
}
