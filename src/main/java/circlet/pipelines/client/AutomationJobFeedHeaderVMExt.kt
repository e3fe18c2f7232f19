/*
 * Header extension for automation job feed channels: it takes its lifetime from the header context
 * and switches off search, muting, the default flag, visibility and title editing.
 */
package circlet.pipelines.client

import circlet.m2.headers.new_.ChannelHeaderVMExt
import circlet.m2.headers.new_.ChannelHeaderVMExtContext
import circlet.m2.headers.new_.falseProperty
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.map

class AutomationJobFeedHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {

    /**
     * Ties this extension to the context's lifetime, so it ends with the header that created it.
     */
    override val lifetime: Lifetime = context.lifetime

    /**
     * Casts each content value to the feed info and yields null for any other kind of content.
     */
    private val content: Property<M2ChannelAutomationJobFeedInfo?> =
        map(context.content) { it as? M2ChannelAutomationJobFeedInfo }

    override val isSearchEnabled: Boolean
        get() = false

    override val isMuted: Boolean
        get() = false

    override val isDefault: Boolean
        get() = false

    override val visibleProperty: Property<Boolean>
        get() = falseProperty

    override val isTitleEditable: Boolean
        get() = false
}
