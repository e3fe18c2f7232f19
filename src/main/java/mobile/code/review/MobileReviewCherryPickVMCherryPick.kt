/*
 * Suspend function object that takes a completed project entry and keeps the view model and
 * workspace it acts through.
 */
package mobile.code.review

import circlet.client.api.PR_ProjectComplete
import circlet.code.api.CodeReviewRecord
import circlet.workspaces.Workspace

private class MobileReviewCherryPickVMCherryPick(
	private val vm: MobileReviewCherryPickVM<CodeReviewRecord>,
	private val workspace: Workspace
) : suspend (PR_ProjectComplete) -> Unit {
	override suspend fun invoke(complete: PR_ProjectComplete) {
		throw NullPointerException()
	}
}
