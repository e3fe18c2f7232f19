package circlet.client.api.impl

import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a change as its "old" and "new" values; a missing side is left out. A reference goes as
 * its id, a record through the registry when one is given.
 */
fun serializeKMod(value: KMod<*>, context: JsonBuilderContext, registry: ExtendableSerializationRegistry? = null) {
    fun side(key: String, v: Any?) {
        when {
            v == null -> {}
            v is Ref<*> -> context.putString(key, v.id)
            v is String || v is Number || v is Boolean || registry == null -> context.putValue(key, v)
            else -> context.putObject(key) { serializePolymorphic(v, this, registry) }
        }
    }
    side("old", value.old)
    side("new", value.new)
}
