/*
 * The function body is empty, so the value adds no fields to whatever object the caller is
 * building.
 */
package circlet.client.api.impl

import circlet.client.api.TeamAddedItemDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeTeamAddedItemDetails(value: TeamAddedItemDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
