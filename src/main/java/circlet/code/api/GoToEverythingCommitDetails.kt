/*
 * Holds a commit hit's project, repository, sha, message, author name and date. It also holds an
 * optional member profile reference, which is null when none is supplied.
 */
package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The date is a plain Long. No unit or range is checked here.
 */
@ApiSerializable
data class GoToEverythingCommitDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val sha: String,
    val message: String,
    val author: String,
    val date: Long,
    val authorProfile: Ref<TD_MemberProfile>?,
    val inExplicitContext: Boolean
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails
