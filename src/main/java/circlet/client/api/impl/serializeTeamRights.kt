/*
 * Writes teamToRights as an array of objects, each built by serializePolymorphic from one list
 * entry, in list order.
 */
package circlet.client.api.impl

import circlet.client.api.TeamRights
import circlet.client.api.TeamWithRights
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamRights(value: TeamRights, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("teamToRights") { for (item in value.teamToRights) addObject { serializePolymorphic(item, this, registry) } }
}
