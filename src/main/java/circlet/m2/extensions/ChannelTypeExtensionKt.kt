/*
 * Registers the "chat.channel.type" trait in the shared extensions container, mapping channel
 * contact info to a ChannelTypeExtension.
 */
package circlet.m2.extensions

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.SpaceNewsFeedChannel
import circlet.platform.extensions.ExtensionsContainer

@Suppress("RemoveExplicitTypeArguments")
val ChannelTypeEP = ExtensionsContainer.instance.createTrait<ChannelTypeExtension, M2ChannelContactInfo>("chat.channel.type") {
    // Factory for any M2ChannelContactInfo, returning an extension with no description.
    addFactory { info : M2ChannelContactInfo -> ChannelTypeExtension(null) }
    // Named private channels and news feed channels both get the same fixed notice that the
    // channel only delivers automated messages.
    addFactoryForClass(M2ChannelContentNamedPrivateChannel::class) { _ ->
        ChannelTypeExtension("This channel only delivers automated messages")
    }
    addFactoryForClass(SpaceNewsFeedChannel::class) { _ ->
        ChannelTypeExtension("This channel only delivers automated messages")
    }
}
