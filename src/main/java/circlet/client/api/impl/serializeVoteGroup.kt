/*
 * Writes a VoteGroup as variantName, count and meVote, then lastUsers as an array of fullId()
 * strings and, when present, the owner reference's fullId().
 */
package circlet.client.api.impl

import circlet.client.api.VoteGroup
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeVoteGroup(value: VoteGroup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("variantName", value.variantName)
    context.putInt("count", value.count)
    context.putBoolean("meVote", value.meVote)
    context.putArray("lastUsers") { for (item in value.lastUsers) addString(item.fullId()) }
    // A null owner leaves the key out.
    val owner = value.owner
    if (owner != null) {
        context.putString("owner", owner.fullId())
    }
}
