/*
 * Writes a stored document's metadata: arenaId, id, archived and the type's name always, and
 * attachment and mention-link arrays when their lists are not null.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.DraftDocumentType
import circlet.client.api.ResolvedMentionLink
import circlet.client.api.TextDocumentRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Unlike serializeTextDocument, this writes no text, version, resetCounter or contentId, so a
 * reader of this output gets no document text.
 */
fun serializeTextDocumentRecord(value: TextDocumentRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("type", value.type.name)
    val attachments = value.attachments
    if (attachments != null) {
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    val mentionLinks = value.mentionLinks
    if (mentionLinks != null) {
        context.putArray("mentionLinks") { for (item in mentionLinks) addObject { serializeResolvedMentionLink(item, this, registry) } }
    }
}
