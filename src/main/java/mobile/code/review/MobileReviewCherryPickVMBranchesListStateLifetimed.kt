/*
 * Builds the cached, paged branch list for the branch search. Items are keyed by their branch
 * display name. Each page request yields an empty batch when there is no query. Otherwise it asks
 * the code view service for branches of the project that match the query. That request is made
 * only when the workspace grants the filtered-heads API flag.
 */
package mobile.code.review

import circlet.client.api.CodeViewService
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.RefsType
import circlet.client.api.getBranchDisplayName
import circlet.client.api.impl.toCodeViewService
import circlet.code.api.CodeReviewRecord
import circlet.platform.client.pagedListOnFlux
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed
import runtime.batch.emptyBatch

private class MobileReviewCherryPickVMBranchesListStateLifetimed(private val vm: MobileReviewCherryPickVM<CodeReviewRecord>, private val query: String?, private val complete: PR_ProjectComplete) : Function1<Lifetimed, Any?> {
	override fun invoke(lifetimed: Lifetimed): Any? {
		// Pages hold 128 items, load through the workspace client and are tied to the caller's
		// lifetime.
		return pagedListOnFlux(lifetimed.lifetime, vm.workspace.client, 128, {
			getBranchDisplayName(it)
		}, cached = true, loadItems = {
			m, bi ->
			// Nothing to search without a query
			if (query.isNullOrEmpty()) {
				emptyBatch()
			}
			else {
				val apiV = vm.workspace.apiVersions
				val filteredHeads = CodeViewService.Flags.GetFilteredHeads
				// When the flag is not granted, a debug line is logged and an empty batch is
				// returned, so the list stays empty rather than failing.
				apiV.ifApiFlagGranted(filteredHeads, {
					val cs = vm.workspace.client.api.toCodeViewService()
					// Only branch refs are searched; m.text and bi are passed through unchanged
					// for paging.
					cs.findBranchesBatch(complete.project.resolveOrThrow().projectKey, query, listOf(RefsType.BRANCH), m.text, bi)
				}, {
					val log = MobileReviewCherryPickVM.logger
					if (log.isDebugEnabled) {
						log.debug("Api flag \"Flags.GetFilteredHeads\" is not granted")
					}
					emptyBatch()
				})
			}
		})
	}
}
