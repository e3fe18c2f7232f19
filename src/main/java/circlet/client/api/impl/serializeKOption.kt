package circlet.client.api.impl

import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes an option as "hasValue" and, when it holds one, "value": a string, number or flag as it
 * is, a record through the registry.
 */
fun serializeKOption(value: KOption<*>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("hasValue", value.hasValue)
    val v = value.value ?: return
    when (v) {
        is String, is Number, is Boolean -> context.putValue("value", v)
        else -> context.putObject("value") { registry.serialize(v, v::class, this) }
    }
}
