/*
 * Writes the team reference as its fullId string when it is set; a null team leaves the object
 * with no fields.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamCFValue(value: TeamCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val team = value.team
    if (team != null) {
        context.putString("team", team.fullId())
    }
}
