/*
 * Presents one code-review discussion anchored to file lines as reactive properties for the UI.
 * The discussion reference becomes a live record property, and most flags are mapped from that
 * record, so they update together when it changes. A single local flag, selectionOnly, is written
 * by setExpanded and read back through showSelectionOnly.
 */
package circlet.code.review.discussions

import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.api.InterpolatedLineState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.toDiscussionState
import circlet.code.review.ReviewVM
import circlet.m2.channel.M2ChannelVm
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import java.util.LinkedHashSet

class FileLineDiscussionVMImpl<TRange : LineRangeBase<TLine>, TLine : Any>(
    override val lifetime: LifetimeSource,
    client: KCircletClient,
    meRef: Ref<TD_MemberProfile>,
    val propagatedDiscussion: PropagatedCodeDiscussion,
    override val channel: Property<M2ChannelVm?>,
    projectKey: ProjectKey,
    val reviewVm: ReviewVM<*>?,
    lineNumberRange: Property<out TRange>,
    lineNumbers: Property<out LinkedHashSet<TLine>>,
) : FileLineDiscussionVM<TRange, TLine>, Lifetimed {

    val lineRange = lineNumberRange
    val lineNumbers = lineNumbers

    val discussionId: String = propagatedDiscussion.discussion.id
    val discussionRecord = propagatedDiscussion.discussion.refProperty()

    /**
     * When the channel is null, an immutable null stands in, so flatMap always has a property to
     * follow and switches to the new channel's permissions whenever the channel changes.
     */
    val channelPermissions = flatMap(channel) { vm -> vm?.permissions ?: immutable<ChatPermissions?>(null) }
    val isRootMessageDeleted = map(discussionRecord) { r -> r.rootMessageDeleted == true }
    /**
     * Three states: null when the discussion is not resolvable (resolvable is false or null),
     * otherwise the record's resolved value.
     */
    val isResolved = map(discussionRecord) { r ->
        if (r.resolvable != true) null
        else r.resolved
    }
    val isSuggestion = derived(false) { discussionRecord.live.suggestedEdit != null }
    override val state = map(discussionRecord) { r -> r.toDiscussionState() }
    /**
     * A missing pending value counts as false.
     */
    val pending = map(discussionRecord) { r -> r.pending ?: false }
    /**
     * Example: a Modified start anchor with no end anchor and no suggested edit gives true, while
     * the same anchors with an outdated suggested edit give false.
     */
    val isModifiedSinceCreation = derived(false) {
        (propagatedDiscussion.anchor.interpolatedLineState == InterpolatedLineState.Modified
                || propagatedDiscussion.endAnchor?.interpolatedLineState == InterpolatedLineState.Modified)
                && discussionRecord.live.suggestedEdit?.outdated != true
    }
    val originalAnchor = map(discussionRecord) { it.anchor }
    val selectionOnly = PropertyImpl(false)

    /**
     * Follows isSuggestion, so the overlay type changes when a suggested edit appears on or leaves
     * the record.
     */
    override val type = derived(false) { if (isSuggestion.live) CodeLineOverlayType.Suggestion else CodeLineOverlayType.Default }
    val showSelectionOnly = derived(false) { selectionOnly.live }

    /**
     * Feeds showSelectionOnly, so isDraft and draftState change with it.
     */
    override fun setExpanded(value: Boolean) {
        selectionOnly.value = value
    }

    val selected =  PropertyImpl(false)
    override val isDraft = showSelectionOnly
    override val discussion = propagatedDiscussion
    override val filePath = discussionId
    override val comments = originalAnchor
    override val range = lineRange
    override val lines = lineNumbers
    override val isHighlighted = isSuggestion
    override val isExpanded = isModifiedSinceCreation
    override val isActive = selected
    override val draftState = selectionOnly
    override val draft = pending
    override val suggestedEdit = isResolved
}
