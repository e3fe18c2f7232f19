/*
 * Defines the fields that every code review record must supply: identity (key, number, project),
 * branches, state, author, channel, text content and flags; deletion is derived from the state
 * alone.
 */
package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl

abstract class CodeReviewRecord : ARecord {
    /**
     * Only the Deleted state reads as deleted, and subclasses cannot change this.
     */
    final override val isDeleted: Boolean get() = (state == CodeReviewState.Deleted)
    /**
     * The draft, merged and turn-based flags are nullable, so readers must handle null separately
     * from false.
     */
    abstract val draft: Boolean?
    abstract val timestamp: Long?
    abstract val createdAt: Long
    /**
     * The key, number and project key identify the review, while the source and target branches
     * name the change being reviewed.
     */
    abstract val key: String
    abstract val author: Ref<TD_MemberProfile>?
    abstract val channel: Ref<M2ChannelRecord>?
    abstract val description: String?
    abstract val title: String
    abstract val number: Int
    abstract val projectKey: ProjectKey
    abstract val sourceBranch: String
    abstract val state: CodeReviewState
    abstract val targetBranch: String
    abstract val unfurls: List<Unfurl>?
    abstract val isMerged: Boolean?
    abstract val turnBased: Boolean?
}
