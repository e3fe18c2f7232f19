/*
 * Writes a BooleanSearchField as four string entries in a fixed order: key, displayName,
 * trueDisplayName and falseDisplayName. None of them is checked for null first.
 */
package circlet.client.api.impl

import circlet.client.api.search.BooleanSearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeBooleanSearchField(value: BooleanSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("displayName", value.displayName)
    context.putString("trueDisplayName", value.trueDisplayName)
    context.putString("falseDisplayName", value.falseDisplayName)
}
