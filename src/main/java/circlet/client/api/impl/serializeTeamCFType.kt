package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * TeamCFType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeTeamCFType(value: TeamCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
