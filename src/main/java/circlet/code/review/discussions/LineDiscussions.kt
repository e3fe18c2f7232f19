/*
 * Builds, for one file view, a reactive map from discussion id to line-discussion view models.
 * createLinesDiscussions creates the empty result map and passes callbacks to
 * loadAndSubscribeDiscussions. Discussions already present go through addDiscussion with isNested
 * false, later insertions with isNested true, and removals terminate the stored view model's
 * lifetime. addDiscussion resolves the anchors to lines through the caller's subscribeLines, skips
 * ids it already holds, and keeps each view model's expanded flag in sync with its state and the
 * unresolved filter.
 */
package circlet.code.review.discussions

import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.code.normalizeFilePath
import circlet.code.DiscussionState
import circlet.code.FileContentPath
import circlet.code.FileContentPathImpl
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.ReviewVM
import circlet.m2.ChannelsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.effect
import runtime.reactive.immutable

suspend fun <TRange : LineRangeBase<TLine>, TLine : Any> addDiscussion(
    lt: Lifetimed,
    client: KCircletClient,
    reviewOwner: Ref<TD_MemberProfile>,
    vm: ChannelsVm,
    d: PropagatedCodeDiscussion,
    subscribeLines: (start: CodeDiscussionAnchor, end: CodeDiscussionAnchor?) -> Pair<TRange, LinkedHashSet<TLine>>?,
    dest: ObservableMutableMap<String, FileLineDiscussionVM<TRange, TLine>>,
    pk: ProjectKey,
    authMembers: ReviewVM<*>?,
    filterUnresolved: Property<Boolean>?,
    isNested: Boolean
) {
    // A null result means the anchors map to no lines, so the discussion gets no view model.
    // subscribeLines runs before the duplicate check below.
    val subscription = subscribeLines(d.anchor, d.endAnchor) ?: return

    // The first view model stored for an id wins, and a repeat add is ignored.
    if (dest.containsKey(d.discussion.id)) {
        return
    }

    val discussionVm = createFileLineDiscussionVM(
        lt,
        client,
        reviewOwner,
        vm,
        d,
        pk,
        authMembers,
        isNested,

        immutable(subscription.first),
        immutable(subscription.second)
    )

    // The effect re-runs whenever a property it reads changes. Example: an open discussion with a
    // live root message and the filter reading true gives false for all three terms, so it
    // collapses. With no filter, or the filter reading false, it stays expanded.
    effect(lt) {
        val state = read(discussionVm.state)
        val expanded = state in setOf(DiscussionState.RESOLVED, DiscussionState.SUGGESTION_ACCEPTED, DiscussionState.SUGGESTION_REJECTED)
                || read(discussionVm.isRootMessageDeleted)
                || !(filterUnresolved?.let { read(it) } ?: false)

        discussionVm.setExpanded(expanded)
    }

    dest.put(d.discussion.id, discussionVm)
}

suspend fun <TRange : LineRangeBase<TLine>, TLine : Any> createLinesDiscussions(
    lt: Lifetimed,
    client: KCircletClient,
    reviewOwner: Ref<TD_MemberProfile>,
    vm: ChannelsVm,
    file: FileContentPathImpl,
    fromFile: FileContentPathImpl?,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    authMembers: ReviewVM<*>?,
    filterUnresolved: Property<Boolean>?,
    subscribeLines: (start: CodeDiscussionAnchor, end: CodeDiscussionAnchor?) -> Pair<TRange, LinkedHashSet<TLine>>?
): ObservableMutableMap<String, FileLineDiscussionVM<TRange, TLine>> {

    val result = ObservableMutableMap.create<String, FileLineDiscussionVM<TRange, TLine>>(emptyMap())

    // fromFile may be null, so this set can hold null; the callee drops it. Discussions anchored
    // in either path are included.
    loadAndSubscribeDiscussions(
        lt,
        linkedSetOf(file, fromFile),
        discussions,
        onRemoved = {
            result.remove(it)?.lifetime?.terminate()
        },
        onAdded = {
            addDiscussion(lt, client, reviewOwner, vm, it, subscribeLines, result, file.projectKey, authMembers, filterUnresolved, true)
        },
        onLoaded = {
            addDiscussion(lt, client, reviewOwner, vm, it, subscribeLines, result, file.projectKey, authMembers, filterUnresolved, false)
        }
    )

    return result
}

// Existing discussions of the given files go to onLoaded; later additions go to onAdded, removals to onRemoved.
suspend fun loadAndSubscribeDiscussions(
    lt: Lifetimed,
    files: LinkedHashSet<FileContentPath?>,
    loadAndSubscribeDiscussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    onRemoved: (String) -> Unit,
    onAdded: suspend (PropagatedCodeDiscussion) -> Unit,
    onLoaded: suspend (PropagatedCodeDiscussion) -> Unit
) {
    // Paths are normalized the same way as the anchor filenames below, so membership checks
    // compare like with like.
    val l = files.filterNotNull().map { normalizeFilePath(it.filePath, false) }.toSet()

    loadAndSubscribeDiscussions.forEach { (_, d) ->
        val fn = d.anchor.filename?.let { normalizeFilePath(it, false) } ?: return@forEach
        if (fn !in l) {
            return@forEach
        }

        onLoaded(d)
    }

    // Only insertions and deletions are handled. A replaced value, where old and new are both
    // non-null, matches neither branch and is ignored. The subscription ends with lt.lifetime.
    loadAndSubscribeDiscussions.change.forEach(lt.lifetime) { (key, oldValue, newValue) ->
        when {
            oldValue == null && newValue != null -> {
                val fn = newValue.anchor.filename?.let { normalizeFilePath(it, false) } ?: return@forEach
                if (fn !in l) {
                    return@forEach
                }

                // onAdded is suspend, so it runs in a coroutine on Ui bound to the lifetime rather
                // than inside the change handler.
                launch(lt.lifetime, Ui) {
                    onAdded(newValue)
                }
            }

            oldValue != null && newValue == null -> {
                // Removals are not filtered by file, so onRemoved also receives keys it never
                // added.
                onRemoved(key)
            }
        }
    }
}
