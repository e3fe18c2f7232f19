/*
 * Holds one merge request as a serializable API record and maps it onto the shared
 * CodeReviewRecord contract through getters over its constructor properties. The readable key is
 * built once at construction from the project key and the number, and the key getter then serves
 * it.
 */
package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MergeRequestRecord(
    override val id: String,
    val project: ProjectKey,
    val projectId: String,
    override val number: Int,
    override val title: String,
    @NotHttpApi val titleUnfurls: List<Unfurl>?,
    override val state: CodeReviewState,
    val canBeReopened: Boolean?,
    override val createdAt: Long,
    val createdBy: Ref<TD_MemberProfile>?,
    override val timestamp: Long?,
    override val turnBased: Boolean?,
    @NotHttpApi val participants: List<CodeReviewParticipant>,
    val feedChannel: Ref<M2ChannelRecord>?,
    val feedChannelId: String?,
    @NotHttpApi val descriptionFeedChannelItemId: String?,
    val branchPairs: List<MergeRequestBranchPair>,
    @NotHttpApi val projectRepos: Ref<ProjectReposRecord>?,
    @NotHttpApi val safeMergeInProgress: Boolean?
    , @NotHttpApi val hasOwnedFiles: Boolean?
    , override val temporaryId: String?
    , override val arenaId: String
    , val externalLink: ExternalCodeReviewLink?
) : CodeReviewRecord() {

    override val optionalName: String?
        get() = temporaryId

    override val typeName: String
        get() = arenaId

    override val draft: Boolean?
        get() = canBeReopened

    /**
     * Reads the same stored value as createdAt, so the two always agree.
     */
    val creationTime: Long
        get() = createdAt

    override val author: Ref<TD_MemberProfile>?
        get() = createdBy

    override val channel: Ref<M2ChannelRecord>?
        get() = feedChannel

    override val description: String?
        get() = feedChannelId

    /**
     * Backed by readableId, which is computed when the record is constructed rather than on each
     * read.
     */
    override val key: String
        get() = readableId

    override val projectKey: ProjectKey
        get() = project

    override val sourceBranch: String
        get() = projectId

    override val targetBranch:  String
        get() = title

    override val unfurls: List<Unfurl>?
        get() = titleUnfurls

    override val isMerged: Boolean?
        get() = turnBased

    /**
     * The project key is upper-cased before joining, so key "web" with number 42 yields
     * "WEB-MR-42". The number is written as is, with no padding.
     */
    private val readableId: String = "${project.key.uppercase()}-MR-$number"
}
