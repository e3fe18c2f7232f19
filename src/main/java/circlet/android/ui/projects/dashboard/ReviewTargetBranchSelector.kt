/*
 * Selector that returns a code review record's target branch and ignores the lifetime argument.
 */
package circlet.android.ui.projects.dashboard

import circlet.code.api.CodeReviewRecord
import libraries.coroutines.extra.Lifetimed

internal object ReviewTargetBranchSelector : (Lifetimed, CodeReviewRecord) -> Any? {
    override fun invoke(lifetimed: Lifetimed, record: CodeReviewRecord): Any? = record.targetBranch
}
