/*
 * Writes a text content record with every field present: id, enabled, arenaId, the nested
 * docContent object, and an attachments array whose entries each go through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.TextDocumentContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeArticleTextContentRecord(value: ArticleTextContentRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // The key is enabled, but the value comes from calling isEnabled() on the record, not from a
    // property of that name.
    context.putBoolean("enabled", value.isEnabled())
    context.putObject("docContent") { serializePolymorphic(value.docContent, this, registry) }
    context.putArray("attachments") { for (item in value.attachments) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("arenaId", value.arenaId)
}
