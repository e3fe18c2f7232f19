/*
 * Supplies the channel header view-model extension for issue channels with fixed settings:
 * default, hidden, title editable, search on and not muted. It shares the context's lifetime and
 * exposes the context content narrowed to M2ChannelIssueInfo, along with a constant true subheader
 * flag.
 */
package circlet.planning

import circlet.m2.headers.new_.ChannelHeaderVMExt
import circlet.m2.headers.new_.ChannelHeaderVMExtContext
import circlet.m2.headers.new_.falseProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable

class IssueChannelHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    override val isDefault: Boolean
        get() = true

    override val visibleProperty: Property<Boolean>
        get() = falseProperty

    override val isTitleEditable: Boolean = true

    override val isSearchEnabled: Boolean = true

    override val isMuted: Boolean = false

    val content: Property<M2ChannelIssueInfo?> = derived(false) {
        // Content of any other type gives null instead of a failed cast.
        read(context.content) as? M2ChannelIssueInfo
    }

    val hasSubheader: Property<Boolean?> = immutable(true)
}
