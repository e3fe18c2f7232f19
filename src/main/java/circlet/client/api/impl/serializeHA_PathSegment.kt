/*
 * Writes an HA_PathSegment as its class's simple name under "className", plus the fields of that
 * case: name for Var, prefix and name for PrefixedVar, value for Const.
 */
package circlet.client.api.impl

import circlet.platform.api.httpApi.HA_PathSegment
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeHA_PathSegment(value: HA_PathSegment, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is HA_PathSegment.Var -> context.putString("name", value.name)
        is HA_PathSegment.PrefixedVar -> {
            context.putString("prefix", value.prefix)
            context.putString("name", value.name)
        }
        is HA_PathSegment.Const -> context.putString("value", value.value)
    }
}
