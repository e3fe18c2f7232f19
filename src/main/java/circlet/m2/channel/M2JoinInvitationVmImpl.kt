package circlet.m2.channel

import circlet.client.api.M2ChannelContactInfo
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * The invitation to join an open channel, offered once the channel is ready.
 */
class M2JoinInvitationVmImpl(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val ready: Property<Boolean>
) : Lifetimed
