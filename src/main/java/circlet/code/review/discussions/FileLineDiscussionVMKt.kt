/*
 * Creates view models for discussions attached to file lines, and loads each discussion's chat
 * channel. createFileLineDiscussionVM derives a nested lifetime and gets the channel in one of two
 * ways: it waits for loadChannel, or it wraps loadChannel in a property that fills in the channel
 * later. It then passes the channel, the line properties and the other inputs to
 * FileLineDiscussionVMImpl. loadChannel logs any failure that is not a cancellation and returns
 * null for it. toggleDiscussionResolution stores a changed copy of a discussion record locally,
 * then calls the review service.
 */
package circlet.code.review.discussions

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.impl.asCodeReviewService
import circlet.code.review.ReviewVM
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import java.util.LinkedHashSet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.logger
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.lifetimedBy
import runtime.reactive.loadValue
import runtime.reactive.Property
import runtime.reactive.valueOrNull

/**
 * Shared logger for the top-level functions here; loadChannel logs its failures through it at info
 * level.
 */
internal val log = logger<FileLineDiscussionVM<*, *>>()

suspend fun <TRange : LineRangeBase<TLine>, TLine : Any> createFileLineDiscussionVM(
    lifetimed: Lifetimed,
    client: KCircletClient,
    ref: Ref<TD_MemberProfile>,
    channels: ChannelsVm,
    discussion: PropagatedCodeDiscussion,
    projectKey: ProjectKey,
    reviewVm: ReviewVM<*>?,
    loadEagerly: Boolean,
    lineRange: Property<TRange>,
    lineNumbers: Property<LinkedHashSet<TLine>>
): FileLineDiscussionVMImpl<TRange, TLine> {
    // The channel properties and the view model are bound to this lifetime derived from the
    // caller's, not to the caller's lifetime itself.
    val lifetime = lifetimed.lifetime.makeAsyncNestedOrTerminated()
    // Unless loaded eagerly, the channel model is loaded in the background and stays null until ready
    val channel = if (!loadEagerly) {
        // With UNDISPATCHED, loadChannel runs in the current thread up to its first suspension
        // before loadValue returns; the property holds a load state, not the channel.
        val lazyLoadingProperty = lifetime.derived(false) {
            loadValue(CoroutineStart.UNDISPATCHED) { loadChannel(this, channels, discussion) }
        }
        // Reads the outer property and then its load state, so the result is null while loading
        // and also when loadChannel returned null.
        lifetime.derived(false) { read(read(lazyLoadingProperty)).valueOrNull() }
    } else {
        // The eager path suspends until loading ends; a failed load still gives a constant null
        // channel.
        loadChannel(lifetime, channels, discussion).immutable()
    }

    return FileLineDiscussionVMImpl<TRange, TLine>(
        lifetime,
        client,
        ref,
        discussion,
        channel,
        projectKey,
        reviewVm,
        lineRange,
        lineNumbers
    )
}

/**
 * Returns null instead of throwing when any failure other than cancellation occurs, including a
 * discussion reference that cannot be resolved, so callers treat a missing channel as "not loaded".
 */
suspend fun loadChannel(lifetimed: Lifetimed, channels: ChannelsVm, discussion: PropagatedCodeDiscussion): M2ChannelVm? {
    return try {
        channels.channelForRecord(
            lifetimed.lifetime,
            discussion.discussion.resolveOrThrow().channel,
            M2ChannelMode.CodeDiscussion()
        ).apply {
            ready.lifetimedBy(lifetimed.lifetime)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that ending the lifetime stops the coroutine instead of
        // being logged and turned into a null channel.
        throw e
    } catch (e: Throwable) {
        log.info(e) { "An exception occurred while loading channel model for discussion: $discussion" }
        null
    }
}

suspend fun toggleDiscussionResolution(
    ref: Ref<CodeDiscussionRecord>,
    principal: CPrincipal,
    client: KCircletClient
) {
    val arena: ClientArena = TODO()

    // Copies every field of the resolved record except two: the ninth argument is set to false and
    // the twelfth becomes the given principal.
    val currentDiscussion = ref.resolveOrThrow().let {
        CodeDiscussionRecord(
            it.id,
            it.projectId,
            it.project,
            it.anchor,
            it.endAnchor,
            it.created,
            it.channel,
            it.resolvable,
            false,
            it.snippet,
            it.suggestedEdit,
            principal,
            it.pending,
            it.review,
            it.feedItemId,
            it.rootMessageDeleted,
            it.reviews,
            it.archived,
            it.temporaryId,
            it.arenaId
        )
    }
    arena.putRecord(currentDiscussion)

    val reviewService = client.api.asCodeReviewService()
    reviewService.markReviewRead(ref.id, false)
}
