/*
 * Channel item content for the head message of a suggested edit, pointing at its code discussion
 * with an acceptance flag that may be null.
 */
package circlet.code.api

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
class CodeSuggestedEditHeadContentDetails(
        val codeDiscussion: Ref<CodeDiscussionRecord>,
        val accepted: Boolean?
) : M2ItemContentDetails {

    /**
     * The other answers are fixed: not editable, but visible, persisted, pinned, shown in the
     * feed, notifiable and shareable, with no author, thread or location.
     */
    override val isEditable: Boolean
        get() = false

    override val isVisible: Boolean
        get() = true

    override val isPersisted: Boolean
        get() = true

    override val author: TD_MemberProfile?
        get() = null

    override val isPinned: Boolean
        get() = true

    override fun resolveLocation(manager: ClientArenaManager?): Location? = null

    override val isVisibleInFeed: Boolean
        get() = true

    override val isNotifiable: Boolean
        get() = true

    /**
     * The item stays mutable until the edit is accepted; both false and null count as not
     * accepted.
     */
    override val isMutable: Boolean
        get() = accepted != true

    override val thread: CustomThread?
        get() = null

    override val isShareable: Boolean
        get() = true
}
