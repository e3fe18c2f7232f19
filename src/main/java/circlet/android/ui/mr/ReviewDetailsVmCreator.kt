/*
 * Factory that builds a new review details view model on each call, for the session's workspace
 * and the referenced review's id.
 */
package circlet.android.ui.mr

import circlet.android.domain.workspace.UserSession
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.Ref
import libraries.coroutines.extra.makeNestedOrTerminated

class ReviewDetailsVmCreator(
    private val session: UserSession,
    private val ref: Ref<CodeReviewRecord>
) : () -> AndroidReviewDetailsVMImpl {
    override fun invoke(): AndroidReviewDetailsVMImpl {
        // Its lifetime is derived from the workspace lifetime returned by MergeRequestCache.
        return AndroidReviewDetailsVMImpl(
            makeNestedOrTerminated(MergeRequestCache.workspaceLifetime(session.workspace)),
            session.workspace,
            ref.id,
            session
        )
    }
}
