/*
 * Builds the paged, searchable list behind the optional reviewers dropdown. For each query text
 * and page request, the review is resolved and either merge request reviewers or plain member
 * profiles are fetched as a batch of PossibleReviewer. The reviewer selector then turns that page
 * into selector items, passing along the caller's filterByAlreadyAdded. Items in the resulting
 * list state are keyed by profile id, so the same member seen on two pages maps to one key.
 */
package circlet.code.review.edit

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.getFirstBranchPair
import circlet.code.api.getSourceBranchName
import circlet.code.api.getTargetBranchName
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ReviewerSelectorVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.xFilteredListStateOnFluxBatch
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListState

// Merge requests ask for reviewers of their branches; other reviews fall back to plain member profiles.
private suspend fun loadOptionalReviewers(reviewRef: Ref<CodeReviewRecord>,
                                          loadMergeRequestReviewers: suspend (ProjectIdentifier, String, String, BatchInfo, String, String, ReviewIdentifier) -> Batch<PossibleReviewer>,
                                          vm: ReviewerSelectorVM,
                                          loadMemberProfiles: suspend (BatchInfo, ProjectIdentifier, String, Boolean) -> Batch<Ref<TD_MemberProfile>>,
                                          query: PatternMatcher,
                                          batchInfo: BatchInfo
): Batch<PossibleReviewer> {
    // The record's runtime type picks the loader, so the ref has to resolve before any request is
    // made.
    val reviewRecord = reviewRef.resolveOrThrow()
    // A merge request uses only its first branch pair: the repository, target branch and source
    // branch names, along with the query text and the review's id.
    return when (reviewRecord) {
        is MergeRequestRecord ->
            loadMergeRequestReviewers(vm.project.value, reviewRecord.getFirstBranchPair().repository, reviewRecord.getFirstBranchPair().getTargetBranchName(),
                batchInfo, query.text, reviewRecord.getFirstBranchPair().getSourceBranchName(), ReviewIdentifier.Id(reviewRecord.id))
        else -> {
            // Reviews that are not merge requests search members of the selector's current project
            // by the query text; the trailing true is forwarded as given.
            val batch = loadMemberProfiles(batchInfo, vm.project.value, query.text, true)
            // Each profile is wrapped as a PossibleReviewer with an empty list and null, while
            // totalCount and next are kept so paging carries on unchanged.
            Batch(batch.totalCount, batch.next, batch.data.map { PossibleReviewer(it, emptyList(), null) })
        }
    }
}

private suspend fun filterOptionalReviewers(vm: ReviewerSelectorVM,
                                            possibleReviewers: List<PossibleReviewer>,
                                            query: PatternMatcher,
                                            filterByAlreadyAdded: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>
): List<ParticipantSelectorItem> {
    // Delegates to the selector VM, which builds items from this one page only, not from earlier
    // pages.
    return vm.computeReviewerSelectorItems(possibleReviewers, query, filterByAlreadyAdded)
}

/**
 * The optional reviewers dropdown: each page is loaded as in [loadOptionalReviewers] and narrowed by
 * the selector as in [filterOptionalReviewers].
 */
fun ReviewerSelectorVM.getOptionalReviewersDropdownListState(
    lifetime: LifetimeSource,
    client: KCircletClient,
    reviewRef: Ref<CodeReviewRecord>,
    loadMergeRequestReviewers: suspend (ProjectIdentifier, String, String, BatchInfo, String, String, ReviewIdentifier) -> Batch<PossibleReviewer>,
    loadMemberProfiles: suspend (BatchInfo, ProjectIdentifier, String, Boolean) -> Batch<Ref<TD_MemberProfile>>,
    filterByAlreadyAdded: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>
): XFilteredListState<ParticipantSelectorItem> =
    xFilteredListStateOnFluxBatch(lifetime, client, keyFn = { it.profile.id }) { query, batchInfo ->
        val batch = loadOptionalReviewers(reviewRef, loadMergeRequestReviewers, this, loadMemberProfiles, query, batchInfo)
        // Only the data is swapped for the filtered items; next passes through, so a page the
        // filter shrinks or empties still lets the list request the following page.
        Batch(batch.offset, batch.next, filterOptionalReviewers(this, batch.data, query, filterByAlreadyAdded))
    }
