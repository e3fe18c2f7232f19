/*
 * Writes an IntCFConstraint; min, max and message are each written only when set, so a side with
 * no bound has no key at all.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFConstraint
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeIntCFConstraint(value: IntCFConstraint, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val min = value.min
    if (min != null) {
        context.putInt("min", min)
    }
    val max = value.max
    if (max != null) {
        context.putInt("max", max)
    }
    val message = value.message
    if (message != null) {
        context.putString("message", message)
    }
}
