/*
 * Serializable inline unfurl details for a commit: project, repository, optional branch, id,
 * message, dates, author, and optional committer, verification and signing flags and note.
 */
package circlet.code.api

import circlet.client.api.GitAuthorInfo
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * commitDate is required while authorDate may be null; author is raw git author info, whereas
 * committer is an optional member profile reference.
 */
@ApiSerializable
class UnfurlDetailsCommit(
    val project: Ref<PR_Project>,
    val repository: String,
    val branch: String?,
    val commitId: String,
    val message: String,
    val commitMessage: Ref<CommitMessageUnfurlsRecord>?,
    val commitDate: KotlinXDateTime,
    val authorDate: KotlinXDateTime?,
    val author: GitAuthorInfo,
    val committer: Ref<TD_MemberProfile>?,
    val isVerified: Boolean?,
    val isSigned: Boolean?,
    val note: String?
) : InlineUnfurlDetails
