package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ChannelsVm
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

/**
 * The message a thread hangs under: it lives in the chat arena of the parent channel, whose
 * contact shares the channel's id. It is fetched before it is handed on, since the thread's
 * preview and item model read it at once.
 */
suspend fun getThreadParentMessageRef(thread: ChatContactDetails.Thread, client: KCircletClient): Ref<ChannelItemRecord> {
    val ref = thread.parentMessageRef(client)
    ref.resolveAsync(true) ?: error("Cannot fetch thread parent message ${thread.message.id}")
    return ref
}

fun ChatContactDetails.Thread.parentMessageRef(client: KCircletClient): Ref<ChannelItemRecord> =
    Ref(message.id, makeRecordId(ChatArena, parent.id), client.arenaManager)

/**
 * The channel view model of the channel that holds the thread's parent message; the channels'
 * retainer hands back the one already open for that contact, or opens it.
 */
suspend fun getOrCreateThreadChannelVm(
    thread: ChatContactDetails.Thread,
    parentRef: Ref<ChannelItemRecord>,
    lifetime: Lifetime,
    channelsVm: ChannelsVm,
    me: Ref<TD_MemberProfile>,
    workspace: Workspace
): M2ChannelVm {
    val parentContact = thread.parent.resolveAsync(true)
        ?: error("Cannot fetch parent channel of thread message ${parentRef.id}")
    return channelsVm.channel(lifetime, parentContact)
}
