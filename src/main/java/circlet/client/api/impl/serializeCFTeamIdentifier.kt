/*
 * Writes a CFTeamIdentifier as an object holding one nested "team" object, which
 * serializePolymorphic fills from the TeamIdentifier with the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFTeamIdentifier
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFTeamIdentifier(value: CFTeamIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("team") { serializePolymorphic(value.team, this, registry) }
}
