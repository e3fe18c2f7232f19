/*
 * Declares a chat extension point keyed by channel content info; its default factory ignores both
 * inputs and returns an already loaded Unit property.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelContentInfo
import circlet.platform.extensions.ExtensionsContainer
import runtime.reactive.LoadingProperty
import runtime.reactive.immutableLoaded

val ChannelAdditionalVmEP by ExtensionsContainer.createContextTrait<LoadingProperty<Unit>, M2ChannelContentInfo, ChannelAdditionalVmContext>("space.chat.channel.additionalVm") {
    addFactory { _, _ ->
        immutableLoaded(Unit)
    }
}
