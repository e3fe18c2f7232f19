/*
 * Supplies fixed header settings for code discussion channels. It is the default extension, stays
 * hidden through the shared falseProperty, keeps the title read-only, enables search and reports
 * the channel as not muted. Its lifetime comes from the context passed in.
 */
package circlet.code

import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.m2.headers.new_.ChannelHeaderVMExt
import circlet.m2.headers.new_.ChannelHeaderVMExtContext
import circlet.m2.headers.new_.falseProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

internal class CodeDiscussionHeaderVMExt(
    context: ChannelHeaderVMExtContext
) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    override val isDefault: Boolean = true

    override val visibleProperty: Property<Boolean> = falseProperty

    override val isTitleEditable: Boolean = false

    override val isSearchEnabled: Boolean = true

    override val isMuted: Boolean = false

    /**
     * Holds the live channel content when it is a code discussion, and null otherwise.
     */
    private val content =
        derived(false) { context.content.live as? M2ChannelContentCodeDiscussion }
}
