/*
 * Supplies reactive discussion states for code-review chat items from two caches of view models,
 * one keyed by code discussion record and one by code review. discussionState chooses a source
 * from the item's details. A discussion feed event reads its own discussion. A plain text message
 * reads either the channel's discussion, and then only for the first message of fully loaded
 * history, or its entry among the review's unbound discussions. discussion turns one view model's
 * reactive states into a single DiscussionState, and performDiscussionAction drives the same
 * cached view models.
 */
package circlet.android.domain.chats

import circlet.client.api.M2TextItemContent
import circlet.client.api.PR_ProjectComplete
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.ModerateSuggestedEdit
import circlet.code.review.CodeDiscussionVMImpl
import circlet.code.review.ReviewDiscussionsVM
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChannelItemModel
import circlet.platform.api.Ref
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.dispatchJvm
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.valueOrNull
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.utils.LifetimedValueCache

/**
 * hasPrev and messages describe the loaded message window and are read only for text messages in a
 * code-discussion channel.
 */
class AndroidCodeDiscussionCaches(
    private val lifetime: Lifetime,
    val workspace: Workspace,
    val reviewFeed: M2ChannelContentCodeReviewFeed?,
    val codeDiscussion: M2ChannelContentCodeDiscussion?,
    private val projComplete: Property<LoadingValue<PR_ProjectComplete?>>,
    private val hasPrev: Property<Boolean>,
    private val messages: Property<List<M2MessageVm>>
) {

    private val client = workspace.client

    private val permissions = workspace.permissions

    /**
     * Collects throwables from cached view-model actions and from performDiscussionAction instead
     * of letting them propagate to callers.
     */
    private val errors = Signal<Throwable>()

    // Actions of the view models run on the dispatcher; their failures go to the errors signal.
    val discussionCache = LifetimedValueCache({ discussion: Ref<CodeDiscussionRecord>, lt ->
        CodeDiscussionVMImpl(lt, workspace, discussion) { actionLifetime, action ->
            launch(actionLifetime, dispatchJvm) {
                try {
                    action.invoke(actionLifetime)
                } catch (th: Throwable) {
                    errors.fire(th)
                }
            }
        }
    }, lifetime)

    /**
     * Keyed by review ref and bound to the lifetime the caller passes; discussionState uses it to
     * look up the discussions attached to individual review-feed messages.
     */
    val unboundCache = LifetimedValueCache({ review: Ref<CodeReviewRecord>, lt ->
        ReviewDiscussionsVM(lt, client, review) { actionLifetime, action ->
            launch(actionLifetime, dispatchJvm) {
                try {
                    action.invoke(actionLifetime)
                } catch (th: Throwable) {
                    errors.fire(th)
                }
            }
        }
    }, lifetime)

    /**
     * Stays false while the project has no loaded value or is null, so no moderation right is
     * reported until the project is known.
     */
    val hasSuggestedEditPermission = projComplete.map(lifetime) {
        it.valueOrNull()?.let { project -> workspace.permissions.hasProjectRight(project, ModerateSuggestedEdit) } ?: false
    }

    /**
     * Only discussion feed events are acted on; other items do nothing, as do states other than
     * the three below. Resolved maps to dismiss, Unresolved to setText with the given text, and
     * SuggestedEdit to clearSelection. Any exception, including one from the cache lookup, is
     * fired to errors and not thrown.
     */
    fun performDiscussionAction(channelItem: ChannelItemModel, toState: DiscussionState, text: String?, actionLifetime: Lifetime) {
        try {
            when (val details = channelItem.details) {
                is CodeDiscussionAddedFeedEvent -> {
                    val vm = discussionCache.get(details.codeDiscussion, actionLifetime).value
                    when (toState) {
                        DiscussionState.Resolved -> vm.dismiss()
                        DiscussionState.Unresolved -> vm.setText(text)
                        DiscussionState.SuggestedEdit -> vm.clearSelection()
                        else -> Unit
                    }
                }
                else -> Unit
            }
        } catch (th: Throwable) {
            errors.fire(th)
        }
    }

    fun discussionState(channelItem: ChannelItemModel, propertyLifetime: Lifetime): Property<DiscussionState?>? {
        // Returns null before any cache lookup, so no view model is requested for an ended
        // lifetime.
        if (propertyLifetime.isTerminated) {
            return null
        }
        when (val details = channelItem.details) {
            is CodeDiscussionAddedFeedEvent -> {
                return discussion(details.codeDiscussion, propertyLifetime)
            }

            is M2TextItemContent -> {

                // Inside let, return exits discussionState itself, so a channel with a discussion
                // ref never reaches the review-feed branch. Only the first loaded message, and
                // only when hasPrev is false, shows the discussion state; with hasPrev true, every
                // message maps to null.
                codeDiscussion?.codeDiscussion?.let { codeDiscussionRef ->
                    return propertyLifetime.flatMap(hasPrev, messages) { innerLifetime, hasPrev, messages ->
                        return@flatMap if (!hasPrev && messages.firstOrNull()?.message?.itemId == channelItem.itemId) {
                           // Bound to propertyLifetime (the lifetime flatMap hands in), not the
                           // class lifetime, so it is released with this message's property.
                           discussion(codeDiscussionRef, innerLifetime.lifetime)
                        } else {
                            immutable<DiscussionState?>(null)
                        }
                    }
                }

                // A null map, or an item id missing from it, gives null. A present entry is
                // Resolved only when resolved is exactly true, so null or false counts as
                // Unresolved.
                reviewFeed?.let { feed ->
                    val vm = unboundCache.get(feed.codeReview!!, propertyLifetime).value
                     return vm.discussionsByItemId.map(propertyLifetime) { reply ->
                        reply?.get(channelItem.itemId)?.let {
                            if(it.resolved == true) {
                                DiscussionState.Resolved
                            } else {
                                DiscussionState.Unresolved
                            }
                        }
                    }
                }


            }
        }
        // Reached for other detail types, and for text messages when the channel has neither a
        // discussion ref nor a review feed.
        return null
    }

    fun discussion(ref: Ref<CodeDiscussionRecord>, lt: Lifetime): Property<DiscussionState?> {
        // Gives a constant null without touching the cache once lt has ended.
        if (lt.isTerminated) {
            return immutable(null)
        }
        val vm = discussionCache.get(ref, lt).value
        // Suggested-edit outcomes are checked first. A non-null resolvedState whose state is null,
        // Accepted or Rejected ends the derivation before replyState is read; for example,
        // Accepted gives AcceptedEdit whatever the reply state. A null resolvedState, or any other
        // state value, falls through to the reply check.
        val state = derived(lt, true) {
            val resolvedState = read(vm.resolvedState)
            if (resolvedState != null && resolvedState.state == null) {
                return@derived DiscussionState.SuggestedEdit
            } else if (resolvedState?.state == CodeDiscussionSuggestedEditState.Accepted) {
                return@derived DiscussionState.AcceptedEdit
            } else if (resolvedState?.state == CodeDiscussionSuggestedEditState.Rejected) {
                return@derived DiscussionState.RejectedEdit
            } else {
                val isReply = read(vm.replyState)

                // A null or false replyState yields null. When it is true, textState decides
                // between Resolved (true) and Unresolved (false).
                if (isReply == true) {
                    val isText = read(vm.textState)

                    if (isText) {
                        return@derived DiscussionState.Resolved
                    } else {
                        return@derived DiscussionState.Unresolved
                    }
                } else {
                    return@derived null
                }
            }
        }

        return state
    }

}
