package circlet.client.api.impl

import circlet.client.api.richText.RtCodeMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * A code mark writes only its runtime simple name under "className".
 */
fun serializeRtCodeMark(value: RtCodeMark, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
