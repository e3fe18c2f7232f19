/*
 * Turns branch and tag data for an issue's commit into a reactive property. The property holds
 * either a suspend action that opens the new merge request page, or null. The data comes from
 * CommitBranchTagsProvider and is remapped within the given lifetime. An action is produced only
 * after the data has loaded and the server suggests creating a merge request. Invoking the action
 * builds a project URL with query parameters and opens it.
 */
package circlet.android.ui.mr

import circlet.android.domain.chats.MCClientSideActionContext
import circlet.android.runtime.utils.openUrl
import circlet.client.api.Navigator
import circlet.client.api.stripBranchPrefix
import circlet.code.CommitBranchTagsProvider
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map
import runtime.routing.Location

/**
 * Returns a property that callers can observe to decide whether a create-merge-request action is
 * available, and that they can invoke when it is present.
 */
internal fun createMergeRequestFromIssueAction(lifetime: Lifetime,
                                               action: NewMergeRequestFromIssueActionContext,
                                               client: KCircletClient
): PropertyImpl<(suspend (MCClientSideActionContext) -> Unit)?> {
    return CommitBranchTagsProvider.get(
        lifetime,
        client,
        action.projectKey,
        action.repository,
        action.commitId,
        action.projectRepos.refProperty(),
        action.issueCommitsRef.refProperty()
    ).map(lifetime) { repoAndBranchTags ->
        if (repoAndBranchTags is LoadingValue.Loaded) {
            val branchInfo = repoAndBranchTags.value
            if (branchInfo.suggestCreatingMergeRequest) {
                // The context is destructured into an Android context and an endpoint. The action
                // requires branchHeads to be non-empty, because first() throws otherwise. Null and
                // empty parameters are dropped before the Location is built. For example, when the
                // repository is null, target and source are forced to null and removed, so only
                // issue-number reaches the URL. The URL is made absolute against the endpoint's
                // base URL before it is opened.
                val openNewMergeRequest: suspend (MCClientSideActionContext) -> Unit = { (androidContext, endpoint) ->
                    val reviews = Navigator.projects
                        .getProjectLocation(action.projectKey)
                        .appendPath("reviews/new-merge-request")
                    val repo = action.repository
                    val target = branchInfo.defaultBranch?.stripBranchPrefix()
                    val source = branchInfo.branchHeads.first().stripBranchPrefix()

                    val issueNumber = action.issueNumber
                    // Branches are only passed along when a repository is known
                    val params = mapOf(
                        "repo" to repo,
                        "target" to (if (repo != null) target else null),
                        "source" to (if (repo != null) source else null),
                        "issue-number" to issueNumber.toString()
                    )
                    val location = Location(reviews, params.filterValues { !it.isNullOrEmpty() }.mapValues { it.value!! })
                    androidContext.openUrl(location.absoluteHref(endpoint.baseUrl), false)
                }
                // The lambda itself becomes the mapped property value; it does not run until a
                // caller invokes it.
                openNewMergeRequest
            } else {
                // When loaded data does not suggest a merge request, the property holds null, as
                // it does before loading.
                null
            }
        } else {
            null
        }
    }
}
