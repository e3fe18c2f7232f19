/*
 * Answers each M2 item query with a constant: no author, thread or location; visible, persisted
 * and shown in the feed; not editable, pinned, shareable, notifiable or mutable.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Message-constructor extension of an issue message; like IssueCodeChangesMCExtension it carries
 * no fields of its own.
 */
@ApiSerializable
class IssueMCExtension : M2ItemContentDetails {
    /**
     * Unlike IssueDeletedDetails, which returns true for editing, sharing and notification, this
     * extension denies all three.
     */
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    /**
     * The manager argument is ignored, so a null manager is accepted and no location is resolved.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    override val author: TD_MemberProfile? get() = null
    override val isShareable: Boolean get() = false
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = false
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
}
