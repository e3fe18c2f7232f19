/*
 * Top-level helpers for commit-set reviews. `filterCommits` decides which review commits are
 * offered. `changesTreeModelAsync` builds the changes tree view model in a coroutine, combining
 * the changes model, discussion counters, the resolved project key and the shared selection
 * properties.
 */
@file:JvmName("CommitSetReviewFilesVMImplKt")

package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewRecord
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.RevisionsInReview
import circlet.code.review.discussions.aggregateCounters
import circlet.common.commits.RepositoryCommitId
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.loadValue

/**
 * Flattens the commits of all revision groups, optionally drops merged ones, applies the caller's
 * predicate and returns a set, so duplicate ids collapse into one.
 */
internal fun filterCommits(commitsInReview: List<RevisionsInReview>, predicate: (RepositoryCommitId) -> Boolean): Set<RepositoryCommitId> {
    val commits = commitsInReview.flatMapTo(ArrayList<GitCommitWithGraph>()) { it.commits }
    // Merged commits are hidden unless every commit in the review is merged
    val showMergePreviews = commits.all { commit: GitCommitWithGraph -> commit.isMerged }
    // Example: with A merged and B unmerged, `showMergePreviews` is false, so only B reaches the
    // predicate. With A and B both merged, both are kept. An empty input makes `all` true but
    // still returns an empty set.
    val commitsIds = commits
        .filterNot { commit -> !showMergePreviews && commit.isMerged }
        .map { RepositoryCommitId(it.repositoryName, it.commit.id) }
        .filter(predicate)
        .toSet()
    return commitsIds
}

// Builds the changes tree view model asynchronously, resolving the project first
internal fun Lifetimed.changesTreeModelAsync(
    changesModel: CommitSetReviewChangesModel,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<CodeReviewRecord>,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    highlightedChange: MutableProperty<GitCommitChangeInRepository?>,
    selectedChange: MutableProperty<GitCommitChangeInRepository?>,
): LoadingProperty<ReviewChangesTreeVM> = loadValue(CoroutineStart.DEFAULT) {
    // The project key is read by resolving `projectRef` inside the loader, so the tree view model
    // is only built after that resolution returns, and a failure there ends the load.
    ReviewChangesTreeVM(lifetime, selectedChange, highlightedChange, changesModel, aggregateCounters(discussions), projectRef.resolveOrThrow().key, reviewRef)
}
