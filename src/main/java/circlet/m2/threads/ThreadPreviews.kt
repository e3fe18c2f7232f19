package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime

/**
 * The thread preview under a message of the given contact. Without force, a message that has no
 * thread, or that is not resolved, gets none.
 */
fun createThreadPreviewVm(
    message: Ref<ChannelItemRecord>,
    parentContact: ChatContactRecord,
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    force: Boolean = false
): M2ThreadPreviewVm? {
    if (!force && message.resolveOrNull()?.thread == null) return null
    return M2PlainThreadPreviewVm(message, parentContact, lifetime, client, me)
}

fun createThreadPreview(
    message: Ref<ChannelItemRecord>,
    parentContact: ChatContactRecord,
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>
): M2ThreadPreviewVm? = createThreadPreviewVm(message, parentContact, lifetime, client, me)
