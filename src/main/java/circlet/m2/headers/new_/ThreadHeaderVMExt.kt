/*
 * Describes a header extension for thread channels that is never shown, reports itself as the
 * default header, and leaves title editing, search and muting off. Its lifetime comes from the
 * context. Its preview property follows the context's content and exposes the thread preview only
 * while that content is a thread VM. Construction also resolves the parent contact of the thread
 * to read its channel type.
 */
package circlet.m2.headers.new_

import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.threads.M2ChannelContentThreadVM
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class ThreadHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {
    override val lifetime: Lifetime = context.lifetime

    /**
     * Recomputes whenever context.content changes; content of any other type than
     * M2ChannelContentThreadVM yields null instead of failing the cast.
     */
    val preview: Property<M2ThreadPreviewVm?> = derived(false) {
        (read(context.content) as? M2ChannelContentThreadVM)?.preview
    }

    val enabled: Boolean = true

    init {
        // Channel type of the thread's parent contact; the comparison results are not used.
        val channelType = (context.contact.value?.details as? ChatContactDetails.Thread)?.parent?.resolveOrThrow<ChatContactRecord>()?.channelType
        if (channelType != null) {
            ChannelTypeA2P()
            if (channelType != "app") {
                ChannelTypeP2P()
                channelType == "user"
            }
        }
    }

    override val visibleProperty: Property<Boolean>
        get() = falseProperty

    override val isDefault: Boolean
        get() = true

    override val isTitleEditable: Boolean
        get() = false

    override val isSearchEnabled: Boolean
        get() = false

    /** The hidden thread header offers no shared media tab. */
    override val isMuted: Boolean
        get() = false
}
