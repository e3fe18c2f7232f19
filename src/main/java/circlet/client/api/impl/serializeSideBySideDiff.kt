/*
 * Writes a SideBySideDiff: the fragment list, the two optional file contents and the
 * filtered-fragments flag.
 */
package circlet.client.api.impl

import circlet.client.api.FileContent
import circlet.client.api.SideBySideDiff
import circlet.client.api.SideBySideDiffFragment
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSideBySideDiff(value: SideBySideDiff, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Fragments are written by serializeSideBySideDiffFragment directly, not through polymorphic
    // dispatch.
    context.putArray("fragments") { for (item in value.fragments) addObject { serializeSideBySideDiffFragment(item, this, registry) } }
    val left = value.left
    if (left != null) {
        // left and right are each omitted when null and otherwise go to serializePolymorphic, so a
        // diff with only one side writes only that key.
        context.putObject("left") { serializePolymorphic(left, this, registry) }
    }
    val right = value.right
    if (right != null) {
        context.putObject("right") { serializePolymorphic(right, this, registry) }
    }
    // The flag is always written, even when there are no fragments.
    context.putBoolean("hasFilteredFragments", value.hasFilteredFragments)
}
