/*
 * Turns chat channel items into navigation targets: a MessageLink keyed by the channel record's
 * contact, or a Location and its absolute URL. getMessageUrl goes through getLocationUrl, which
 * renders the Location that getMessageLocation picks as an href.
 */
package circlet.m2

import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.MessageLink
import circlet.client.api.Navigator
import circlet.m2.channel.ChannelItemModel
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.ArenaManager
import circlet.platform.client.ClientArenaManager
import circlet.platform.client.resolveOrFetch
import circlet.principals.isUser
import libraries.klogging.KLoggers
import runtime.routing.Location

private val logger = KLoggers.createLoggerFromName { "chat/M2MessageVm" }

public suspend fun ChannelItemModel.getChannelKey(refResolver: ArenaManager): MessageLink? {
    // Items without a channel id yield no link; otherwise the channel record is resolved through
    // its chat arena, fetching it when it is not already held.
    val theChannelId = channelId ?: return null
    val arena = ChatRecordArena.makeRecordId(theChannelId)
    val channelRecord: M2ChannelRecord = Ref<M2ChannelRecord>(theChannelId, arena, refResolver).resolveOrFetch()
    val contactId = channelRecord.contact
    return MessageLink(contactId.key, theChannelId, itemId)
}

public fun M2MessageVm.getMessageUrl(hostUrl: String): String? {
    val theMessage: ChannelItemModel = message
    return when {
        // Pending items return null here instead of reaching the require check in
        // getMessageLocation, which would throw for them.
        theMessage.isPending -> null
        else -> getLocationUrl(channelVm.key.value, theMessage, hostUrl, workspace.client.arenaManager)
    }
}

public fun getMessageLocation(
    channelKey: String,
    channelItemRecord: ChannelItemModel,
    refResolver: ClientArenaManager,
): Location {
    // Content details may supply their own location; the default chats route is used only when
    // details are absent or resolve to null.
    channelItemRecord.details?.let { itemDetails: M2ItemContentDetails ->
        val location: Location? = itemDetails.resolveLocation(refResolver)
        if (location != null) {
            return location
        }
    }
    val chatsLocation = Navigator.chats()
    val theChannelId = channelItemRecord.channelId
    // Both checks throw IllegalArgumentException, so callers must pass an item that has a channel
    // id and is not pending.
    require(theChannelId != null) { "channelId can not be null" }
    require(!channelItemRecord.isPending) { "message should be delivered" }
    val messageLocation: Location = chatsLocation.message(channelKey, theChannelId, channelItemRecord.itemId)
    return messageLocation
}

public fun getLocationUrl(
    channelKey: String,
    channelItemRecord: ChannelItemModel,
    hostUrl: String,
    refResolver: ClientArenaManager,
): String = getMessageLocation(channelKey, channelItemRecord, refResolver).absoluteHref(hostUrl)

public fun ChannelItemModel.isAuthoredBy(profileId: String): Boolean = author.isUser(profileId)
