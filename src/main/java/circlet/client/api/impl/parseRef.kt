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
suspend fun parseRef(reader: JsonElement, context: CallContext): Ref<*> =
    context.registry.deserializeRef<ARecord>(reader, context) { el, c -> c.registry.deserialize<ARecord>(el.asObject(), c)!! }!!
