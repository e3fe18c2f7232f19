/*
 * Each subclass of the sealed model carries the data for one section of a cherry-pick screen:
 * repositories to pick from, the target branch, header texts and selectable commits. Every
 * property has a default, with empty lists and no-op callbacks, so any section can be built with
 * no arguments and filled in later.
 */
package mobile.code.review.model

import circlet.client.api.BranchInfo
import circlet.code.api.GitCommitWithGraph
import circlet.common.commits.RepositoryCommitId

internal sealed class MobileReviewCherryPickModel {
    data class Repositories(
        val repositories: List<MobileRepositorySelectModel> = emptyList()
    ) : MobileReviewCherryPickModel()

    /**
     * targetBranch stays null until a branch is chosen, and canShowDiff is false unless set.
     */
    data class Branches(
        val targetBranch: BranchInfo? = null,
        val canShowDiff: Boolean = false,
        val onSelectBranch: () -> Unit = {},
        val onShowDiff: () -> Unit = {}
    ) : MobileReviewCherryPickModel()

    data class Header(
        val title: String = "Cherry-Pick Review",
        val subtitle: String = "Cherry-pick review commits onto target branch and create new Merge Request.",
        val secondaryText: String = "Commits which are already present in target branch will not be included."
    ) : MobileReviewCherryPickModel()

    /**
     * commits holds the selectable rows, while allRevisions and selectedRevisions keep the commit
     * graph and the chosen commit ids.
     */
    data class Commits(
        val commits: List<MobileCommitSelectModel> = emptyList(),
        val allRevisions: List<GitCommitWithGraph> = emptyList(),
        val selectedRevisions: Set<RepositoryCommitId> = emptySet(),
        val selectAll: () -> Unit = {},
        val deselectAll: () -> Unit = {}
    ) : MobileReviewCherryPickModel()
}
