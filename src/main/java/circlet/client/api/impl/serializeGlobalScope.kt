/*
 * Writes a GlobalScope as one "className" entry, the simple name of its runtime class; `!!` throws
 * if that name is null, as for an anonymous class.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.GlobalScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGlobalScope(value: GlobalScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
