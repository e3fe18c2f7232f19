/*
 * Plain commit details behind a field value: CFCommitInfo formats them, and toIdentifier builds a
 * full identifier from project, repository and commitId.
 */
package circlet.code.api.customFields

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

public data class CommitInfo(
    val project: Ref<PR_Project>,
    val repository: String,
    val commitId: String,
    val message: String,
    val commitDate: KotlinXDateTime,
    val authorName: String,
    val authorEmail: String,
    val authorProfile: Ref<TD_MemberProfile>?
)
