package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * The contact side of an open channel: its contact record and the channel id once it has one.
 */
class M2ChannelContactVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val contact: Property<ChatContactRecord>,
    val channelId: Property<String?>
) : Lifetimed
