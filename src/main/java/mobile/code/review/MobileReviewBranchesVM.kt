/*
 * Presents a sorted, filtered branch list built by the supplied builder and re-exposes its paging,
 * loading, readiness and total flags. Each element is wrapped in a Model that records whether it
 * equals the preselected branch. The search, cancel and load-more calls each wait for the first
 * list state before acting on it.
 */
package mobile.code.review

import circlet.vm.AsyncClientVM
import circlet.workspaces.Workspace
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.x.XSortedFilteredListState

open class MobileReviewBranchesVM protected constructor(
    private val ctx: MobileVMCtx,
    workspace: Workspace,
    private val selectedBranch: BranchBriefC?,
    private val branches: XTrackableLifetimed.() -> XSortedFilteredListState
) : MobileVMBase(ctx, workspace), AsyncClientVM {

    override fun getVmCtx(): MobileVMCtx = ctx

    val connectionStatus = derived { clientPresence.connectionStatus.live }

    val listState = derived { branches() }

    val hasMore = listState.flatMap { it.hasMore }

    val isLoading = listState.flatMap { it.isLoading }

    val ready = listState.flatMap { it.ready }

    val total = listState.flatMap { it.total }

    val modelAsync = derivedLoading {
        // Selection uses equality with selectedBranch, so a null selection marks no element as
        // selected.
        listState.live.elements.live.map { Model(branch = it, isSelected = it == selectedBranch) }
    }

    fun cancelSearch() {
        launch {
            listState.awaitFirst(lifetime).apply {
                query.value = ""
            }
        }
    }

    /**
     * The callback gets (Unit, null) once loadMore returns, or (null, error) if either awaiting or
     * loading throws.
     */
    fun more(onComplete: (Unit?, Throwable?) -> Unit) {
        launch {
            try {
                listState.awaitFirst(lifetime).apply {
                    loadMore()
                }
                onComplete.invoke(Unit, null)
            } catch (e: Throwable) {
                onComplete.invoke(null, e)
            }
        }
    }

    /**
     * This shares the query field with cancelSearch, so whichever call writes it last sets the
     * value.
     */
    fun search(query: String) {
        launch {
            listState.awaitFirst(lifetime).apply {
                this.query.value = query
            }
        }
    }

    data class Model(
        val branch: BranchBriefC,
        val isSelected: Boolean
    )

    companion object : KLogging()
}
