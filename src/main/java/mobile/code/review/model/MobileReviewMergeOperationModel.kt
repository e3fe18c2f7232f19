/*
 * Binds a merge operation type and its safe-merge flag to an action callback.
 */
package mobile.code.review.model

import circlet.code.review.MergeButtonVM

internal data class MobileReviewMergeOperationModel(
    val isSafeMerge: Boolean,
    val operationType: MergeButtonVM.Operation,
    val onAction: () -> Unit
)
