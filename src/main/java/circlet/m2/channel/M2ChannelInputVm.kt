package circlet.m2.channel

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The message input of an open channel: the channel id and the draft being written.
 */
class M2ChannelInputVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channelId: Property<String?>,
    val draft: MutableProperty<MessageDraft?>
) : Lifetimed
