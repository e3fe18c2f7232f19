/*
 * The mark has no fields of its own, so the only thing written is its runtime class's simple name
 * under className.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtStrikeThroughMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRtStrikeThroughMark(value: RtStrikeThroughMark, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The !! throws if the runtime class has no simple name.
    context.putString("className", value::class.simpleName!!)
}
