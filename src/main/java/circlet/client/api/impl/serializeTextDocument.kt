/*
 * Writes a text document: id, resetCounter, the type's name and the text always, version and
 * contentId only when set, and the attachments and mention links as arrays when their lists are
 * not null.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.DraftDocumentType
import circlet.client.api.ResolvedMentionLink
import circlet.client.api.TextDocument
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTextDocument(value: TextDocument, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putLong("resetCounter", value.resetCounter)
    val version = value.version
    if (version != null) {
        context.putLong("version", version)
    }
    context.putString("type", value.type.name)
    context.putString("text", value.text)
    val contentId = value.contentId
    if (contentId != null) {
        context.putString("contentId", contentId)
    }
    val attachments = value.attachments
    if (attachments != null) {
        // Attachments go through serializePolymorphic but mention links through
        // serializeResolvedMentionLink; a null list drops the key, and an empty one writes an
        // empty array.
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    val mentionLinks = value.mentionLinks
    if (mentionLinks != null) {
        context.putArray("mentionLinks") { for (item in mentionLinks) addObject { serializeResolvedMentionLink(item, this, registry) } }
    }
}
