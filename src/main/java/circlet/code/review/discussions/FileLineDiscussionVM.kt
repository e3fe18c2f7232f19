/*
 * Describes the view model of one discussion attached to file lines. It exposes selection, draft
 * and expansion state, highlight, the discussion record, file path, anchor, chat channel and
 * overall state. It also owns its lifetime as a LifetimeSource, which narrows the inherited
 * Lifetimed member.
 */
package circlet.code.review.discussions

import circlet.code.DiscussionState
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

interface FileLineDiscussionVM<TRange : LineRangeBase<TLine>, TLine : Any> : FileSelectionVM<TRange, TLine>, Lifetimed {
    val draftState: PropertyImpl<Boolean>
    val draft: PropertyImpl<Boolean>
    /**
     * Observers can only read this value; it changes through setExpanded.
     */
    val isExpanded: Property<Boolean>
    fun setExpanded(isExpanded: Boolean)
    val suggestedEdit: PropertyImpl<Boolean?>
    val isHighlighted: Property<Boolean>
    val discussion: PropagatedCodeDiscussion
    val filePath: String
    /**
     * The discussion's anchor as its record holds it (repository, revision, line).
     */
    val comments: PropertyImpl<CodeDiscussionAnchor>
    val channel: Property<M2ChannelVm?>
    val state: Property<DiscussionState>
    override val lifetime: LifetimeSource
}
