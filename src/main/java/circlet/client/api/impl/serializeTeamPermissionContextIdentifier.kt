/*
 * Nests the team identifier under team through serializeTeamIdentifier, so
 * TeamIdentifier.Name("Core") gives {"team":{"className":"Name","name":"Core"}}.
 */
package circlet.client.api.impl

import circlet.client.api.TeamPermissionContextIdentifier
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamPermissionContextIdentifier(value: TeamPermissionContextIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("team") { serializeTeamIdentifier(value.team, this, registry) }
}
