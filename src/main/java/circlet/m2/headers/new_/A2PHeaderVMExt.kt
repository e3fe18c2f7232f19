/*
 * Header extension built by the "app" factory: it reports a hidden, non-editable, non-searchable,
 * unmuted, non-default header. It also exposes the channel content narrowed to application
 * content.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContentApplication
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable

class A2PHeaderVMExt(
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
     * Recomputed from context.content within the context lifetime. It holds null whenever the
     * current content is not an M2ChannelContentApplication.
     */
    val content: Property<M2ChannelContentApplication?> = derived(this, false) { context.content.live as? M2ChannelContentApplication }
}
