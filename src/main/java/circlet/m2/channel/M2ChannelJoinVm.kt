package circlet.m2.channel

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Joining an open channel the viewer is not a member of.
 */
class M2ChannelJoinVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val workspace: Workspace,
    val channelId: Property<String?>,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val contentInfo: Property<M2ChannelContentInfo?>
) : Lifetimed
