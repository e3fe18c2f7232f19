/*
 * Writes a ToggleSearchField as a flat JSON object of four strings, in the order key, displayName,
 * trueDisplayName, falseDisplayName; the registry is not consulted.
 */
package circlet.client.api.impl

import circlet.client.api.search.ToggleSearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeToggleSearchField(value: ToggleSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("displayName", value.displayName)
    context.putString("trueDisplayName", value.trueDisplayName)
    context.putString("falseDisplayName", value.falseDisplayName)
}
