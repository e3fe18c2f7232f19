package circlet.client.api.impl

import circlet.client.api.richText.RtBoldMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * A bold mark has no data, so only its runtime simple name is written under "className"; !! throws
 * for classes without a simple name.
 */
fun serializeRtBoldMark(value: RtBoldMark, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
