package circlet.android.ui.mr.codeReviewList

import circlet.android.ui.projects.dashboard.ProjectDashboardContract.CodeReviewListState
import circlet.client.api.ProjectKey
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestRecord
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The state a merge request shows in the review lists, the review screen and the project dashboard:
 * a closed one reads as merged only when each of its branch pairs is merged.
 */
class ReviewListStateTest {

    @Test
    fun closedMergeRequestsReadAsMergedOnlyWhenEveryBranchPairIsMerged() {
        fun pair(merged: Boolean?) = MergeRequestBranchPair(null, "repo", "feature", "main", "refs/heads/feature", null, null, merged, null)
        val review = MergeRequestRecord(
            "r1", ProjectKey("PRJ"), "p1", 1, "Fix", null, CodeReviewState.Opened, null, 0L, null, null, null,
            emptyList(), null, null, null, listOf(pair(true), pair(true)), null, null, null, null, "arena", null
        )
        assertEquals(CodeReviewListState.OPEN, review.toListState())
        assertEquals(CodeReviewListState.MERGED, review.copy(state = CodeReviewState.Closed).toListState())
        assertEquals(CodeReviewListState.CLOSED, review.copy(state = CodeReviewState.Closed, branchPairs = listOf(pair(true), pair(null))).toListState())
        assertEquals(CodeReviewListState.DELETED, review.copy(state = CodeReviewState.Deleted).toListState())
    }
}
