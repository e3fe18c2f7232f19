/*
 * Identity function on code review states: it returns its argument unchanged.
 */
package circlet.code.review

import circlet.code.api.CodeReviewState

private object MergeRequestVMImplMergePreviewAsyncSameState : Function1<CodeReviewState, CodeReviewState> {
    override operator fun invoke(it: CodeReviewState): CodeReviewState {
        return it
    }
}
