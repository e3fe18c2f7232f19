/*
 * Writes a search hit on a team as one field, ref, which holds the reference's fullId string.
 */
package circlet.client.api.impl

import circlet.client.api.TeamHitDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamHitDetails(value: TeamHitDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
}
