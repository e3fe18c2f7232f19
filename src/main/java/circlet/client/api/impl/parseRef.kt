package circlet.client.api.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject

/**
 * A ref comes as its selector string, or as the inlined record that the registry reads by its
 * "className".
 */
suspend fun <T : ARecord> parseRef(reader: JsonElement, context: CallContext): Ref<T> =
    context.registry.deserializeRef<T>(reader, context) { el, c -> c.registry.deserialize<T>(el.asObject(), c)!! }!!
