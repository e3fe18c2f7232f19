/*
 * Writes a ChatContactBridgeRecord into a JSON builder: id, archived and arenaId always, and
 * contactId, contactInfo and contentInfo only when not null, so a reader must treat those three
 * keys as optional.
 */
package circlet.client.api.impl

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.chat.CImplicitArenaId
import circlet.client.api.chat.ChannelContactInfo
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeChatContactBridgeRecord(value: ChatContactBridgeRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    val contactId = value.contactId
    if (contactId != null) context.putString("contactId", contactId)
    val contactInfo = value.contactInfo
    // Both info objects are nested and written by serializePolymorphic, with the registry passed
    // through.
    if (contactInfo != null) context.putObject("contactInfo") { serializePolymorphic(contactInfo, this, registry) }
    val contentInfo = value.contentInfo
    if (contentInfo != null) context.putObject("contentInfo") { serializePolymorphic(contentInfo, this, registry) }
    context.putString("arenaId", value.arenaId)
}
