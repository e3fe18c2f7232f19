/*
 * Writes one diff fragment as flat properties: four integer bounds, the fragment type, and
 * optional lists of text ranges for each side.
 */
package circlet.client.api.impl

import circlet.client.api.SideBySideDiffFragment
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_SideBySideDiffFragment reads.
fun serializeSideBySideDiffFragment(value: SideBySideDiffFragment, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The bounds are copied exactly as given, with no check that a start lies at or before its
    // end.
    context.putInt("leftStart", value.leftStart)
    context.putInt("leftEnd", value.leftEnd)
    context.putInt("rightStart", value.rightStart)
    context.putInt("rightEnd", value.rightEnd)
    // The type is written as the enum constant's name.
    context.putString("type", value.type.name)
    val leftRanges = value.leftRanges
    // A null range list omits the key, while an empty one writes an empty array. Each range is
    // written by serializeTextRange.
    if (leftRanges != null) context.putArray("leftRanges") { for (item in leftRanges) addObject { serializeTextRange(item, this, registry) } }
    val rightRanges = value.rightRanges
    if (rightRanges != null) context.putArray("rightRanges") { for (item in rightRanges) addObject { serializeTextRange(item, this, registry) } }
}
