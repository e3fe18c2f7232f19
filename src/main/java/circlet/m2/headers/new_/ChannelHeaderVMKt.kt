/*
 * Registers the header factories in the "chat.header.vm" extension point: one per channel-type
 * key, plus a null-key fallback returning the shared default instance. It also defines the helper
 * that wraps a key and constructor into a factory, and the shared always-false property that
 * extensions use as visibleProperty. ChannelHeaderVM picks the factory whose key equals the
 * contact's channel type.
 */
package circlet.m2.headers.new_

import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ChannelTypeThread
import circlet.client.api.SpaceNewsFeed
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.immutable

val channelHeaderViewModelEP: Lazy<ExtensionPoint<ChannelHeaderVMExtFactory>> = ExtensionsContainer.createEP("chat.header.vm") {
    registerHeader(null) { DefaultHeaderVMExt.defaultInstance }
    ChannelTypeShared()
    registerHeader("group") { SharedChannelHeaderVMExt(it) }
    ChannelTypeP2P()
    registerHeader("user") { P2PHeaderVMExt(it) }
    ChannelTypeA2P()
    registerHeader("app") { A2PHeaderVMExt(it) }
    ChannelTypeNamedPrivate()
    registerHeader("feed") { NamedPrivateChannelHeaderVMExt(it) }
    ChannelTypeConversation()
    registerHeader("users") { PrivateConversationHeaderVMExt(it) }
    ChannelTypeThread()
    registerHeader("thread") { ThreadHeaderVMExt(it) }
    SpaceNewsFeed()
    // The context is ignored, so every channel of this type gets the same SpaceNewsHeaderVMExt
    // value.
    registerHeader("spnews") { SpaceNewsHeaderVMExt }
}

val falseProperty = false.immutable()

val log: KLogger = KLoggers.logger("app-state/m2/SharedChannelHeaderVMExt")

/**
 * Passing a null key makes the factory the fallback that ChannelHeaderVM uses when no key matches.
 */
fun ExtensionPoint<ChannelHeaderVMExtFactory>.registerHeader(key: String?, createHeader: (ChannelHeaderVMExtContext) -> ChannelHeaderVMExt) {
    addExtension(
        ChannelHeaderVMExtFactory(
            key,
            createHeader
        )
    )
}
