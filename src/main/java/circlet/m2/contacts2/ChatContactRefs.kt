package circlet.m2.contacts2

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient

/**
 * The channel of a contact that has one; a self-identified contact has no channel and fails here.
 */
fun contactRef(record: ChatContactRecord, client: KCircletClient): Ref<M2ChannelRecord> =
    record.channelRecordRef(client) ?: error("Contact ${record.key} has no channel yet")

/**
 * The contact a thread contact hangs under; null for any other contact.
 */
fun ChatContactRecord.contactRef(): Ref<ChatContactRecord>? = parentRef()

@JvmName("contactRefOf")
fun contactRef(contact: ChatContactRecord): Ref<ChatContactRecord>? = contact.contactRef()

/**
 * A contact's channel shares the contact's id; a self-identified contact has none yet.
 */
fun ChatContactRecord.channelId(): String? = contactIdOrNull()

@JvmName("channelIdOrNullOf")
fun channelIdOrNull(contact: ChatContactRecord): String? = contact.channelId()

/**
 * The bridge record of a contact lives in the bridge arena under the contact's id.
 */
fun ChatContactRecord.contactBridgeRef(resolver: RefResolver?): Ref<ChatContactBridgeRecord> =
    Ref(id, ChatContactBridgeArena.makeRecordId(id), resolver)

/**
 * The channel a message was posted in; null for a message that carries no channel id.
 */
fun ChannelItemRecord.threadChannelRef(client: KCircletClient): Ref<M2ChannelRecord>? =
    channelId?.let { Ref(it, ChatRecordArena.makeRecordId(it), client.arenaManager) }

/**
 * The channel of a contact, as [contactRef] gives it.
 */
fun ChatContactRecord.channelRef(client: KCircletClient): Ref<M2ChannelRecord> = contactRef(this, client)

/**
 * A thread takes its permissions from the thread variants of its parent channel's actions, so its
 * permissions are grouped under the parent contact's id; any other contact has its own.
 */
fun permissionsGroupingOf(details: ChatContactDetails): String? = (details as? ChatContactDetails.Thread)?.parent?.id
