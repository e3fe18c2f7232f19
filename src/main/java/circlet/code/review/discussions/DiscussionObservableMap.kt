/*
 * Keeps a live map of review discussions keyed by discussion id and rolls it up into per-commit,
 * per-file counters. toDiscussionObservableMap seeds the map and then feeds it from a channel,
 * where init items replace the whole content and update items go through applyEvent.
 * aggregateCounters derives counters that recompute when the map or any tracked discussion record
 * changes.
 */
package circlet.code.review.discussions

import circlet.client.api.code.normalizeFilePath
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEvent
import circlet.code.api.InterpolatedLineState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.getResolvedIfApplicable
import circlet.code.review.changes.DiscussionCounters
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.refProperty
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.dispatchJvm
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.toRefComparable
import runtime.reactive.derived
import runtime.reactive.toMapProperty

/**
 * Duplicate ids in the list collapse to the last discussion with that id, because associateBy
 * keeps the last value for each key.
 */
fun ObservableMutableMap<String, PropagatedCodeDiscussion>.replaceDiscussions(discussions: List<PropagatedCodeDiscussion>) {
    clear()
    putAll(discussions.associateBy { it.discussion.id })
}

/**
 * A Created event stores its discussion under its id and overwrites any entry already held for
 * that id.
 */
internal fun ObservableMutableMap<String, PropagatedCodeDiscussion>.applyEvent(event: DiscussionEvent) {
    when (event) {
        is DiscussionEvent.Created -> put(event.discussion.discussion.id, event.discussion)
        is DiscussionEvent.Removed -> {}
    }
}

fun <TInit> ReceiveChannel<FluxSourceItem<DiscussionEvent, TInit>>.toDiscussionObservableMap(
    lifetime: Lifetime,
    initialDiscussions: List<PropagatedCodeDiscussion>?,
    getDiscussions: (TInit) -> List<PropagatedCodeDiscussion>
): ObservableMutableMap<String, PropagatedCodeDiscussion> {
    // Starts from the initial list when one is given, else empty; channel items later change this
    // same map.
    val discussions = ObservableMutableMap.create(if (initialDiscussions != null) {
        initialDiscussions.associateBy { it.discussion.id }
    } else emptyMap())
    // The loop runs in a coroutine bound to the lifetime, so the caller gets the map without
    // waiting for channel items.
    launch(lifetime, dispatchJvm()) {
        // Items are handled in arrival order, and an Init item drops every earlier entry before
        // reloading from getDiscussions.
        for (item in this@toDiscussionObservableMap) {
            when (item) {
                is FluxSourceItem.Update -> {
                    val discussion = item.message
                    discussions.applyEvent(discussion)
                }
                is FluxSourceItem.Init -> discussions.replaceDiscussions(getDiscussions(item.initial))
            }
        }
    }
    return discussions
}

/**
 * Maps each commit id to counters keyed by normalized file path. For example, a file with one
 * resolved discussion, one unresolved discussion holding a suggested edit with null state, and one
 * archived discussion yields 1, 1, 1, 0, 0.
 */
fun Lifetimed.aggregateCounters(discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>): Property<RefComparableMap<String, DiscussionCounters>> {
    val discussionsProp = discussions.toMapProperty(lifetime)
    return derived(false) {
        track(discussionsProp)
            .values
            .groupBy { it.anchor.revision }
            .map { (commitId, forCommit) ->
                commitId to forCommit
                    .groupBy { discussion -> discussion.anchor.filename }
                    .mapNotNull { (filePath, forFile) ->
                        if (filePath == null) return@mapNotNull null
                        // Leaves out discussions on deleted interpolated lines, archived ones, and
                        // those whose root message is deleted; a null rootMessageDeleted counts as
                        // not deleted. Each record is tracked, so an edit to it recomputes the
                        // result.
                        val discussions = forFile.filter { it.anchor.interpolatedLineState != InterpolatedLineState.Deleted }
                            .map { track(it.discussion.refProperty()) }
                            .filter { discussion -> !discussion.archived && discussion.rootMessageDeleted != true }
                        // A null from getResolvedIfApplicable falls into neither of the first two
                        // counts. Paths that normalize to the same value collide, and toMap keeps
                        // the last.
                        normalizeFilePath(filePath, false) to DiscussionCounter(
                            discussions.count { it.getResolvedIfApplicable() == true },
                            discussions.count { it.getResolvedIfApplicable() == false },
                            discussions.count { discussion -> discussion.suggestedEdit?.let { it.state == null } == true },
                            discussions.count { it.suggestedEdit?.state == CodeDiscussionSuggestedEditState.Accepted },
                            discussions.count { it.suggestedEdit?.state == CodeDiscussionSuggestedEditState.Rejected }
                        )
                    }.toMap().let(::DiscussionCounters)
            }.toMap().toRefComparable()
    }
}
