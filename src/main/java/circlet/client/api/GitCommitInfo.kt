/*
 * Commit metadata: id, message, author and committer with Long timestamps, optional profile links,
 * parent and head lists, and nullable signature and verification. Being a plain class, it compares
 * by identity.
 */
package circlet.client.api

import circlet.platform.api.Ref

class GitCommitInfo(
        val id: String,
        val message: String,
        val authorDate: Long,
        val committerDate: Long,
        val author: GitAuthorInfo,
        val authorProfile: Ref<TD_MemberProfile>?,
        val committer: GitAuthorInfo,
        val committerProfile: Ref<TD_MemberProfile>?,
        val parents: List<String>,
        val heads: List<String>,
        val signature: GitCommitSignature?,
        val verified: Boolean?
)
