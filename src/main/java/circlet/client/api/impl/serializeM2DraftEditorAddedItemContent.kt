/*
 * Writes an added draft-editor item as its two strings, "draftId" and "draftText", both always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.M2DraftEditorAddedItemContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2DraftEditorAddedItemContent(value: M2DraftEditorAddedItemContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("draftId", value.draftId)
    context.putString("draftText", value.draftText)
}
