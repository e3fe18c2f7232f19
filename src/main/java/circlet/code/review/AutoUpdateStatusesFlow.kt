/*
 * Decides whether the linked issues of a merge request should get their statuses updated and, if
 * so, runs AutoUpdateStatusesUpdater, passing it the ExternalIssues API flag as its switch for
 * external issues. A null result means no update ran.
 */
package circlet.code.review

import circlet.client.api.CommonIssueFlags
import circlet.client.api.GenericIssueId
import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewIssues
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetimed

internal class AutoUpdateStatusesFlow(private val issues: CodeReviewIssues,
                                    private val vm: ApiVersionsVm,
                                    private val client: KCircletClient,
                                    private val project: Ref<PR_Project>,
                                    private val mergeRequest: Ref<MergeRequestRecord>) {
    public suspend fun invoke(lt: Lifetimed, enabled: Boolean): Map<GenericIssueId, String?>? {
        // True when the feature is off, or when there are no Space issues and no external issues.
        // A null external list counts as empty, so enabled with issueIds [] and externalIssueIds
        // null returns null.
        fun mustShowInfo() = !enabled || (issues.issueIds.isEmpty() && issues.externalIssueIds.isNullOrEmpty())

        if (mustShowInfo()) return null

        val updater = AutoUpdateStatusesUpdater(client, project, mergeRequest, issues)

        // withApiFlag hands the block whether the ExternalIssues flag is on. When it is off, the
        // updater sends no external ids.
        return vm.withApiFlag(CommonIssueFlags.ExternalIssues) { allowExternalIssuesStatusChange ->
            updater.invoke(allowExternalIssuesStatusChange)
        }
    }
}
