/*
 * Supplies header settings for a one-to-one chat. It is not the default header, it is hidden
 * through falseProperty, its title is editable, search is off and it reports itself as muted. It
 * treats the context's channel content as a member record and looks up that member's status badge
 * in the workspace.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContentMember
import circlet.client.api.UserStatusBadge
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable

class P2PHeaderVMExt(
    context: ChannelHeaderVMExtContext
) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    override val isDefault: Boolean get() = false

    override val visibleProperty: Property<Boolean> get() = falseProperty

    override val isTitleEditable: Boolean get() = true

    override val isSearchEnabled: Boolean get() = false

    override val isMuted: Boolean get() = true

    init {
        immutable(true)
        // whether the chat partner is the current user
        val isMe = (context.content.value as? M2ChannelContentMember)?.member?.id == context.meID
    }

    val content = derived(false) {
        context.content.live as M2ChannelContentMember
    } // todo drop casting

    /**
     * This is declared after content because properties initialize in order. content.value is read
     * once here, so the badge follows the member known at construction.
     */
    val badge: Property<UserStatusBadge?> = context.workspace.statusBadges.getStatus(content.value.member.id, null)
}
