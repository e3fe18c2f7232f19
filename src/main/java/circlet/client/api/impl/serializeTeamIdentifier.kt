package circlet.client.api.impl

import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and field as parse_TeamPermissionContextIdentifier reads them: the
// registry's "Id"/"Name" writers belong to other classes.
fun serializeTeamIdentifier(value: TeamIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is TeamIdentifier.Id -> context.putString("id", value.id)
        is TeamIdentifier.Name -> context.putString("name", value.name)
        is TeamIdentifier.ExternalId -> context.putString("externalId", value.externalId)
    }
}
