/*
 * A view model for editing an issue's linked commits and code reviews.
 */
package circlet.common.issueCodeChanges

import runtime.reactive.LoadingValue
import runtime.reactive.Property

/**
 * It holds reactive loading lists and an edit flag, plus suspend callbacks for adding and removing
 * links; the issue number defaults to null.
 */
data class IssueEditingCodeChangesVM(
    val issueNumber: Int? = null,
    val commitIds: Property<LoadingValue<List<IssueEditingCodeChangesVM.CommitId>>>,
    val codeReviewIds: Property<LoadingValue<List<String>>>,
    val canEdit: Property<Boolean>,
    val onAddCommitLinks: suspend (String, List<String>) -> Unit,
    val onRemoveCommitLinks: suspend (String, List<String>) -> Unit,
    val onAddCodeReviewLinks: suspend (List<String>) -> Unit,
    val onRemoveCodeReviewLink: suspend (String) -> Unit
) : IssueCodeChangesAddRemoveHandlers {

    /**
     * Pairs a repository id with a commit id.
     */
    data class CommitId(
        val repositoryId: String,
        val commitId: String
    )
}
