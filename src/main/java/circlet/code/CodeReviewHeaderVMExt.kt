/*
 * Header extension for code-review channels: it is the default, uses the shared false property as
 * its visibility, forbids title editing, enables search and is never muted. Its content property
 * derives from the header context's content and holds it only while that content is a code-review
 * feed.
 */
package circlet.code

import circlet.m2.headers.new_.ChannelHeaderVMExt
import circlet.m2.headers.new_.ChannelHeaderVMExtContext
import circlet.m2.headers.new_.falseProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable

@Suppress("UNUSED")
class CodeReviewHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {
    override val lifetime: Lifetime = context.lifetime
    private val enabled = true
    override val isDefault: Boolean
        get() = true
    override val visibleProperty: Property<Boolean>
        get() = falseProperty
    override val isTitleEditable: Boolean
        get() = false
    override val isSearchEnabled: Boolean
        get() = enabled

    init {
        immutable(true)
    }

    val content = derived(false, CodeReviewHeaderContentLambda(context))
    override val isMuted: Boolean
        get() = false
}
