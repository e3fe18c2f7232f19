/*
 * Suspend step holding the view model, the completed project, two strings and a list of strings.
 * When invoked, it first obtains the code review service from the workspace client and then the
 * project identifier.
 */
package mobile.code.review

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.toIdentifier
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.CodeReviewRecord

private class MobileReviewCherryPickVMCherryPickSetup(
	private val vm: MobileReviewCherryPickVM<CodeReviewRecord>,
	private val complete: PR_ProjectComplete,
	private val first: String,
	private val second: String,
	private val values: List<String>
) : suspend () -> Unit {
	override suspend fun invoke() {
		vm.workspace.client.api.asCodeReviewService()
		complete.toIdentifier()
		throw NullPointerException()
	}
}
