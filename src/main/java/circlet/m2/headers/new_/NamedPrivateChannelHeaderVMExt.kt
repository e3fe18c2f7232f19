/*
 * Header extension built by the "feed" factory: hidden, non-editable, unsearchable, unmuted and
 * non-default. For this extension, ChannelHeaderVM adds the Subscriptions and PrivateFeedOptions
 * tabs. It exposes the content narrowed to a named private channel.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContentNamedPrivateChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable

class NamedPrivateChannelHeaderVMExt(
    context: ChannelHeaderVMExtContext
) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    override val visibleProperty: Property<Boolean> get() = falseProperty
    override val isTitleEditable: Boolean = false
    override val isSearchEnabled: Boolean = false
    override val isMuted: Boolean = false
    override val isDefault: Boolean = false

    init {
        // The created property is not used.
        true.immutable()
    }

    /**
     * Follows context.content within the context lifetime; null whenever the content is some other
     * type.
     */
    val content: Property<M2ChannelContentNamedPrivateChannel?> = derived(this, false) { context.content.live as? M2ChannelContentNamedPrivateChannel }
}
