/*
 * Holds a serializable code review over a set of commits and exposes it through the
 * CodeReviewRecord contract. Several constructor fields carry NotHttpApi. The review key is built
 * once at construction from the project key and review number. Every other override is a getter
 * that reads back one constructor field.
 */
package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CommitSetReviewRecord(
        override val id: String,
        val project: ProjectKey,
        val projectId: String,
        override val number: Int,
        override val title: String,
        @NotHttpApi
        val titleUnfurls: List<Unfurl>?,
        override val state: CodeReviewState,
        val canBeReopened: Boolean?,
        override val createdAt: Long,
        val createdBy: Ref<TD_MemberProfile>?,
        override val timestamp: Long?,
        override val turnBased: Boolean?,
        @NotHttpApi
        val participants: List<CodeReviewParticipant>,
        val feedChannel: Ref<M2ChannelRecord>?,
        val feedChannelId: String?,
        @NotHttpApi
        val descriptionFeedChannelItemId: String?,
        override val temporaryId: String?,
        override val arenaId: String,
) : CodeReviewRecord() {

    /**
     * Built once when the record is created: a project key of "abc" with number 12 gives
     * "ABC-CR-12". It sits outside the primary constructor, so equals and hashCode ignore it, but
     * copy rebuilds it from the copied project and number.
     */
    override val key: String = "${project.key.uppercase()}-CR-$number"

    override val optionalName: String?
        get() = temporaryId

    override val typeName: String
        get() = arenaId

    override val draft: Boolean?
        get() = canBeReopened

    override val author: Ref<TD_MemberProfile>?
        get() = createdBy

    override val channel: Ref<M2ChannelRecord>?
        get() = feedChannel

    override val description: String?
        get() = feedChannelId

    override val projectKey: ProjectKey
        get() = project

    override val sourceBranch: String
        get() = projectId

    override val targetBranch: String
        get() = title

    override val unfurls: List<Unfurl>?
        get() = titleUnfurls

    override val isMerged: Boolean?
        get() = turnBased
}
