/*
 * Extension helpers that link chat contact records to their channel records and build new contact
 * records. A contact and its channel share one id: a contact's id becomes a ChatRecordArena ref,
 * and any ref's id becomes a ChatContactsArena ref inside the arena keyed by the current user's
 * id. When a channel can't be resolved, the contact's details decide which server lookup through
 * M2Ex creates or finds it. New records come from the profile, app and thread factories, which all
 * go through newContactRecord. contactRecordFor uses those factories when the contact arena has no
 * record for a channel.
 */
package circlet.m2.contacts2

import circlet.platform.api.toKotlinXDateTime
import circlet.client.M2Ex
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.attachmentsLabel
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.asM2
import circlet.m2.contacts.type.refToUserKey
import circlet.platform.api.Ref
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.makeRecordId
import circlet.platform.api.toADate
import circlet.platform.client.ArenaManager
import circlet.platform.client.ClientArenaManager
import circlet.platform.client.KCircletClient
import circlet.platform.client.fetchProperty
import circlet.platform.client.property
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

internal val log: KLogger = KLoggers.logger("chat/ChatContactsExt")


@Deprecated("")
fun ChatContactRecord.toRef(refResolver: ArenaManager): Ref<ChatContactRecord> {
    // Both the ref id and the arena id come from the contact's own id, with the arena placed in
    // ChatContactBridgeArena.
    return Ref(id, makeRecordId(ChatContactBridgeArena, id), refResolver)
}

// Resolves the channel record of the contact, creating the channel when it can't be resolved,
// and mirrors the record into the returned property.
fun ChatContactRecord.channelRecordProp(lifetime: Lifetime, client: KCircletClient): Property<M2ChannelRecord?> {
    val ref = channelRecordRef(client)
    val prop: MutableProperty<M2ChannelRecord?> = PropertyImpl(null)
    // Fast path: if the channel record is already resolvable, its live property is returned and no
    // coroutine is launched.
    val record = ref?.resolveOrNull()
    if (record != null) {
        return record.property(client)
    }
    // Otherwise the returned property starts as null and is filled later from this coroutine.
    launch(lifetime, Ui) {
        val channelRecord = ref?.resolveAsync(true)
        // A channel is created only when asynchronous resolution also yields null. The created ref
        // is not used afterwards; a null result only produces the warning.
        if (channelRecord == null) {
            val createdRef = createChannelRef(client)
            if (createdRef == null) {
                log.warn { "createChannel for $channelType type returned null. Probably, channel id=$id could not be resolved." }
            }
        }
        // A self-identified contact has no channel ref, so the property stays null for good.
        if (ref == null) return@launch
        // The original ref is fetched again after any creation, which works because it carries the
        // same id. Every value it emits is copied into prop for the lifetime.
        ref.fetchProperty()?.forEach({ prop.value = it }, lifetime)
    }
    return prop
}

fun Ref<M2ChannelRecord>.toChatContactRef(workspace: Workspace): Ref<ChatContactRecord> {
    // The current user's id selects the contacts arena, and the contact ref keeps the channel's
    // id.
    return toContactRef(workspace.me.value.id, workspace.client.arenaManager)
}

suspend fun ChatContactRecord.createChannel(client: KCircletClient): Ref<M2ChannelRecord> {
    // This throws IllegalStateException whenever createChannelRef returns null. That happens for
    // detail kinds other than Thread, Profile and App, or when the lookup finds nothing.
    val ref = createChannelRef(client)
           ?: throw IllegalStateException("TODO: createChannel for ${channelType} not implemented")

    return ref
}

suspend fun ChatContactRecord.createChannelRef(client: KCircletClient): Ref<M2ChannelRecord>? {
    // Each detail kind maps to one lookup. A thread uses the channel of its message id, a profile
    // uses the P2P channel with that user, and an app uses the channel whose external id is the
    // app id.
    val ref: Ref<M2ChannelRecord>? = when (val details = details) {
        is ChatContactDetails.Thread -> {
            M2Ex(client.apiService.asM2()).getChannelRecord(details.message.id)
        }
        is ChatContactDetails.Profile -> {
            M2Ex(client.apiService.asM2()).resolveP2PChannel(details.user.id)
        }
        is ChatContactDetails.App -> {
            M2Ex(client.apiService.asM2()).findChannelByExternalId(details.app.id)
        }
        else -> {
            null
        }
    }
    return ref
}

suspend fun ChatContactRecord.ensureChannelRecord(client: KCircletClient): Ref<M2ChannelRecord> {
    val recordRef = channelRecordRef(client)
    // The channel is created when the contact is self-identified (null ref) or when its ref
    // resolves to null. Otherwise the existing ref is returned unchanged.
    if (recordRef == null || recordRef.resolveAsync(true) == null) {
        return createChannel(client)
    }
    return recordRef
}

fun ChatContactRecord.channelRecordRef(client: KCircletClient): Ref<M2ChannelRecord>? {
    // Self-identified contacts never get a channel ref, and callers treat null as "no channel".
    if (isSelfIdentified()) return null
    val channelId = id
    // The contact id is reused as the channel id inside ChatRecordArena.
    val channelRecord =
        Ref<M2ChannelRecord>(channelId, makeRecordId(ChatRecordArena, channelId), client.arenaManager)
    return channelRecord
}

fun ChatContactDetails.asThreadDetails(): ChatContactDetails.Thread? {
    return this as? ChatContactDetails.Thread
}

fun ChatContactRecord.contactIdOrNull(): String? {
    // This follows the same self-identified rule as channelRecordRef.
    return if (isSelfIdentified()) null else id
}

fun ChatContactRecord.isVisible(): Boolean {
    // Both self-identified and archived contacts count as not visible.
    return !isSelfIdentified() && !archived
}

fun ChatContactRecord.isHidden(): Boolean {
    // The deleted flag hides every kind except threads. A deleted thread contact stays visible
    // unless its parent contact is deleted.
    if (deleted == true && details !is ChatContactDetails.Thread) {
        return true
    }
    // resolveOrThrow makes this check throw if the parent contact or profile user can't be
    // resolved.
    if ((details as? ChatContactDetails.Thread)?.parent?.resolveOrThrow()?.deleted == true) {
        return true
    }
    // A profile contact is hidden when its user is archived. Any other kind reaching this line is
    // not hidden.
    return (details as? ChatContactDetails.Profile)?.user?.resolveOrThrow()?.archived == true
}

fun newContactRecord(
    details: ChatContactDetails,
    arenaID: String,
    key: String,
    type: String
): ChatContactRecord {
    // The key doubles as the record id, new records start unarchived, and subscribedSince is built
    // from 0L.
    return ChatContactRecord(
        id = key,
        archived = false,
        key = key,
        details = details,
        channelType = type,
        subscribedSince = 0L.toKotlinXDateTime(),
        arenaId = arenaID
    )
}

fun Ref<TD_MemberProfile>.profileContact(
    me: String
): ChatContactRecord {
    // The key comes from refToUserKey, the record lives in the current user's contacts arena, and
    // the channel type is the P2P prefix.
    return newContactRecord(
        details = ChatContactDetails.Profile(this),
        arenaID = makeRecordId(ChatContactsArena, me),
        key = refToUserKey(),
        type = ChannelTypeP2P().prefix()
    )
}

fun Ref<ES_App>.appContact(
    me: String
): ChatContactRecord {
    // The app must already be resolvable, otherwise this throws. It is resolved only to form the
    // key "app/<app id>".
    val profile = resolveOrThrow()
    return newContactRecord(
        details = ChatContactDetails.App(this, null),
        arenaID = makeRecordId(ChatContactsArena, me),
        key = "app/${profile.id}",
        type = ChannelTypeA2P().prefix()
    )
}

fun threadContact(
    key: String,
    parentContact: Ref<ChatContactRecord>,
    message: Ref<ChannelItemRecord>,
): ChatContactRecord {
    // The message must resolve. Its attachment names, including null ones, feed attachmentsLabel,
    // and a null attachment list counts as empty.
    val messageR = message.resolveOrThrow()
    val attachmentsLabel = (messageR.attachments ?: emptyList()).map { it.attachment?.name }.attachmentsLabel()
    return newContactRecord(
        details = ChatContactDetails.Thread(
            parentContact,
            MessageInfo(
                id = messageR.id,
                text = messageR.text,
                time = messageR.time,
                author = messageR.author,
                attachments = attachmentsLabel,
            ),
            null,
            null,
            null,
            false,
        ),
        arenaID = parentContact.arenaId,
        key = key,
        type = ChannelTypeThread().prefix()
    )
}

/**
 * Returns null for any contact whose details are not Thread.
 */
fun ChatContactRecord.parentRef(): Ref<ChatContactRecord>? = details.asThreadDetails()?.parent

fun M2ChannelRecord.contactRecordFor(me: String, resolver: ClientArenaManager): ChatContactRecord {
    // Looks up the contact under the channel's id in the current user's contacts arena. The
    // contact's ext is used only when that lookup misses.
    val ref = Ref<ChatContactRecord>(id, makeRecordId(ChatContactsArena, me), resolver)
    var contact = ref.resolveOrNull()
    if (contact == null) {
        val ext = this.contact.ext
        val key = this.contact.key
        when (ext) {
            is M2ChannelContactThread -> {
                val parentRef =
                    ext.parent.toContactRef(me, resolver)
                val messageRef =
                    Ref<ChannelItemRecord>(ext.messageId, makeRecordId(ChatArena, ext.parent.id), resolver)
                contact = threadContact(
                    parentContact = parentRef,
                    message = messageRef,
                    key = key,
                )
            }

            is M2ChannelContentMember -> {
                contact = ext.member.profileContact(me)
            }

            null -> {
                // A channel whose contact ext is null is treated as invalid and throws
                // IllegalStateException.
                error("Invalid M2ChannelRecord id=${this.id} key=$key archived=${this.channelArchived}")
            }

            else -> {
                // This is non-null here, because the null case is matched above.
                val info = ext!!
                contact = newContactRecord(
                    key = key,
                    arenaID = makeRecordId(ChatContactsArena, me),
                    type = info.channelType.prefix(),
                    details = ChatContactDetails.Default(
                        info.channelType.prefix(),
                        info.getContactLabel(ContactInfoContext(resolver, me, false)) ?: this.contact.defaultName,
                        null,
                        null
                    )
                )
            }
        }
    }

    return contact
}

/**
 * Moves any ref's id into the given user's contacts arena. This relies on contacts sharing ids
 * with their channels.
 */
fun Ref<*>.toContactRef(me: String, resolver: ClientArenaManager): Ref<ChatContactRecord> =
    Ref<ChatContactRecord>(id, makeRecordId(ChatContactsArena, me), resolver)
