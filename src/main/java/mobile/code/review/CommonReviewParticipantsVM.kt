/*
 * Backs a screen for picking review participants: the current dropdown source is called with this
 * VM's lifetime to build a filtered list state, whose paging flags are exposed again and whose
 * query is driven by search and cancelSearch. Picked items collect in selectedReviewers, and
 * processReviewers sends them out and reports the result through the Handler. A loading model
 * joins the workspace status record, the current list elements, the profiles of picked items and
 * visibility, and is attached as a loader.
 */
package mobile.code.review

import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.vm.AsyncClientVM
import circlet.workspaces.Workspace
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import mobile.code.review.model.MobileReviewersModel
import runtime.reactive.Property
import runtime.reactive.awaitFirst
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.derivedLoading
import runtime.x.XFilteredListState
import libraries.coroutines.extra.Lifetimed
import kotlin.coroutines.cancellation.CancellationException

abstract class CommonReviewParticipantsVM(
    final val ctx: MobileVMCtx,
    workspace: Workspace,
    val dropdownList: Property<(Lifetimed) -> XFilteredListState<ParticipantSelectorItem>>,
    private val handler: Handler
) : MobileVMBase(ctx, workspace), AsyncClientVM {

    override val vmCtx: MobileVMCtx
        get() = ctx

    /**
     * Yields null while ctx is not loading, and a fixed loading message otherwise.
     */
    val connectionStatus = derived(false) {
        if (!read(ctx.isLoading)) null else "Loading..."
    }

    val selectedReviewers = mutableProperty(setOf<ParticipantSelectorItem>())

    init {
        map(selectedReviewers) { it.isNotEmpty() }
    }

    /**
     * Re-runs whenever dropdownList changes, building a new list state tied to this VM's lifetime;
     * the flatMaps below then follow the newest state.
     */
    val listState = derived(false) {
        read(dropdownList).invoke(lifetime)
    }

    val hasMore = flatMap(listState) { load -> load.hasMore }
    val ready = flatMap(listState) { load -> load.ready }
    val total = flatMap(listState) { load -> load.total }
    val isLoading = flatMap(listState) { load -> load.isLoading }

    private val modelAsync = derivedLoading {
        // The cast assumes the workspace status is an ARecord; any other value
        // throws inside the loader.
        val record = read(workspace.statusProperty) as ARecord
        // Picked items are reduced to their profiles in a LinkedHashSet, which keeps selection
        // order and drops duplicate profiles.
        MobileReviewersModel(
            Ref(record.id, record.arenaId, workspace.client.arenaManager),
            read(read(listState).elements),
            read(selectedReviewers).mapTo(LinkedHashSet()) { it.profile },
            read(workspace.visibilityProperty)
        )
    }.apply {
        attachLoader(lifetime, this)
    }

    fun processReviewers() {
        if (selectedReviewers.value.isEmpty()) {
            return
        }

        // The selection is copied and cleared before the request, so it stays cleared even when
        // adding fails and onError fires.
        val selection = selectedReviewers.value.toList()
        selectedReviewers.value = emptySet()

        (this as MobileReviewParticipantsVM).addReviewers(selection).apply {
            // Both callbacks are bound to the VM lifetime.
            onSuccess({
                handler.onSuccess()
            }, lifetime)
            onFailure({ error ->
                handler.onError(error)
            }, lifetime)
        }
    }

    suspend fun cancelSearch() {
        // awaitFirst suspends until a list state exists, then its query is set to empty.
        listState.awaitFirst().run {
            query.value = ""
        }
    }

    suspend fun search(query: String) {
        listState.awaitFirst().run {
            this.query.value = query
        }
    }

    /**
     * The callback gets (Unit, null) once loadMore returns and (null, error) if it or awaiting the
     * list state throws; cancellation and exceptions thrown by the callback itself propagate.
     */
    suspend fun more(callBack: (Unit?, Throwable?) -> Unit) {
        try {
            listState.awaitFirst().loadMore()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            callBack.invoke(null, error)
            return
        }
        callBack.invoke(Unit, null)
    }

    /**
     * Both callbacks default to doing nothing, so a subclass overrides only the outcome it needs.
     */
    abstract class Handler {
        open fun onSuccess() {}

        open fun onError(error: Throwable) {}
    }

    companion object : KLogging()
}
