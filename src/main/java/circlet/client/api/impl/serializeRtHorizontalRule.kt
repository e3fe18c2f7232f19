package circlet.client.api.impl

import circlet.client.api.richText.RtHorizontalRule
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * A horizontal rule carries no data, so only its runtime simple name is written under "className".
 */
fun serializeRtHorizontalRule(value: RtHorizontalRule, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
