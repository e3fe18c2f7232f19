package circlet.client.api.impl

import circlet.client.api.richText.RtItalicMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * An italic mark writes only its runtime simple name under "className".
 */
fun serializeRtItalicMark(value: RtItalicMark, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
