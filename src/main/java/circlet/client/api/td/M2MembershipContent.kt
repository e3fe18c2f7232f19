/*
 * Base item content for membership events, carrying only the membership reference. Every flag is
 * fixed. Such items are visible, appear in the feed, notify and can be shared. They are never
 * editable, persisted, mutable or pinned, and they have no author, thread or location. The
 * Created, Requested and Terminated subclasses inherit these values unchanged.
 */
package circlet.client.api.td

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.platform.api.Ref
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

open class M2MembershipContent(val membership: Ref<TD_Membership>): M2ItemContentDetails {
    override val isEditable: Boolean = false
    override val isVisible: Boolean = true
    /**
     * Always false here, so content of this kind is not marked as stored.
     */
    override val isPersisted: Boolean = false
    override val author: TD_MemberProfile? get() = null
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
