package circlet.m2.channel

import circlet.client.api.M2ChannelContactInfo
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * Inviting members of this organization into an open channel.
 */
class M2ChannelLocalInviteVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: Property<String?>,
    val contactInfo: Property<M2ChannelContactInfo?>
) : Lifetimed
