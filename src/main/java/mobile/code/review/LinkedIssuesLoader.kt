/*
 * Loads the issues linked to a code review by sending the search query and the review's combined
 * issue ids to the workspace client.
 */
package mobile.code.review

import circlet.code.api.CodeReviewIssues
import circlet.planning.issue.loadIssuesFromArenas
import libraries.coroutines.extra.Lifetimed

internal class LinkedIssuesLoader(private val viewModel: MobileReviewVM) {
    suspend operator fun invoke(label: Lifetimed, issues: CodeReviewIssues, query: String) =
            viewModel.workspace.client.loadIssuesFromArenas(query, ArrayList<Any>(issues.combinedIssueIds()))
}
