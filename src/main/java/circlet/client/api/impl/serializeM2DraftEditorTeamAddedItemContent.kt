/*
 * Puts no keys for a team-added draft-editor item, so the context is left as the caller passed it.
 */
package circlet.client.api.impl

import circlet.client.api.M2DraftEditorTeamAddedItemContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializeM2DraftEditorTeamAddedItemContent(value: M2DraftEditorTeamAddedItemContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
