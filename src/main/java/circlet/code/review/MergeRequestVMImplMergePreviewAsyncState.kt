/*
 * Reads the state from a merge request record, yielding null whenever that state is null.
 */
package circlet.code.review

import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord

private object MergeRequestVMImplMergePreviewAsyncState : Function1<MergeRequestRecord, CodeReviewState?> {
    override operator fun invoke(it: MergeRequestRecord): CodeReviewState? {
        return it.state
    }
}
