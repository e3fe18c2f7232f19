package circlet.m2.channel

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Inviting people from outside into an open channel, once it is ready and as its permissions allow.
 */
class M2ChannelGlobalInviteVmImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: Property<String?>,
    val ready: Property<Boolean>,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val contact: Property<ChatContactRecord>,
    val workspace: Workspace,
    val permissions: ChatPermissionsLiveSupport
) : Lifetimed
