package circlet.code.review

import circlet.code.api.MergeRequestBranchPair
import libraries.coroutines.extra.Lifetimed

internal object SourceBranchRefMapper : (Lifetimed, MergeRequestBranchPair) -> String? {
    override fun invoke(lifetimed: Lifetimed, branchPair: MergeRequestBranchPair): String? {
        // Returns null when the branch pair has no source branch info.
        return branchPair.sourceBranchInfo?.ref
    }

}
