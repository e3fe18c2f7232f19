/*
 * Gives an issue code-changes message a fixed behaviour: each member returns a constant, so the
 * item is stored and shown in the feed but can't be edited, pinned, shared or mutated, sends no
 * notification and has no author or thread.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Message-constructor extension of an issue's code-changes message; it carries no fields of its own.
 */
@ApiSerializable
class IssueCodeChangesMCExtension : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    /**
     * Ignores the manager, so the item has no link target.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    override val author: TD_MemberProfile? get() = null
    override val isShareable: Boolean get() = false
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = false
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
