/*
 * Declares the contract of a merge button's view model: the merge request and project it acts on,
 * whether merging is allowed, channels for merge and rebase, and a one-shot merge call.
 */
package circlet.code.review

import circlet.client.api.PR_Project
import circlet.code.api.MergeRequestRecord
import circlet.code.api.SafeMergeMessage
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.Property

interface MergeButtonVM : Lifetimed {
    val mergeLoading: LifetimedLoadingPropertyImpl<MergeOperationVM>

    val canMerge: Property<Boolean>

    val mergeRequestRef: Ref<MergeRequestRecord>

    val projectRef: Ref<PR_Project>

    suspend fun openRebaseChannel(): InitializedChannel<SafeMergeMessage, SafeMergeMessage>?

    suspend fun openMergeChannel(): InitializedChannel<SafeMergeMessage, SafeMergeMessage>?

    suspend fun performMerge(): MergeResult?

    enum class Operation {
        // The three ways a merge can be carried out; squash appears only together with rebase.
        Merge, Rebase, RebaseSquash
    }

    class MergeResult(val message: String, description: String, val success: Boolean) {
    }
}
