/*
 * Writes the team string under team when it is set; a null team leaves the object empty.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamCFInputValue(value: TeamCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val team = value.team
    if (team != null) {
        context.putString("team", team)
    }
}
