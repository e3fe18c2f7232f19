/*
 * Handles a tap on a code-discussion state button for one channel item. It first reports a metric,
 * then branches on the chosen DiscussionState. Two states go straight to the discussion caches.
 * One state opens a text dialog, and the submitted text reaches the caches through
 * DiscussionSubmitListener. The last two set the resolved flag on the matching discussion, found
 * through the item's feed event or through the caches' current discussion or review feed.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.domain.Metrics
import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.chats.DiscussionState
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.utils.CommitMessageUtils
import circlet.client.api.M2TextItemContent
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.review.CodeDiscussionVM
import circlet.code.review.ReviewDiscussionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.platform.metrics.product.events.MobileAppEvents
import libraries.coroutines.extra.Lifetime

internal class CodeDiscussionButtonListener(
    private val session: UserSession,
    private val caches: AndroidCodeDiscussionCaches?,
    private val model: ChannelItemModel,
    private val context: Context
) : Function2<DiscussionState, Lifetime, Unit> {

    override fun invoke(state: DiscussionState, lifetime: Lifetime) {
        // This runs for every state and before the null check on caches, so the tap is counted
        // even when nothing else changes.
        Metrics.reportCodeReviewDiscussionAction(
            session,
            MobileAppEvents.CodeReviewDiscussionInteraction.Action.UpdateResolveState
        )
        // Branches by the position of the state in DiscussionState
        when (state.ordinal) {
            // These states send no message text, and nothing happens when caches is null.
            0, 2 -> caches?.performDiscussionAction(model, state, null, lifetime)
            1 -> {
                // DiscussionSubmitListener later passes the typed text on with this same state and
                // lifetime.
                CommitMessageUtils.showEditTextDialog(context, DiscussionSubmitListener(caches, model, state, lifetime))
            }
            3, 4 -> {
                val cMCache = caches ?: return
                // This is true only for DiscussionState.Resolved, so the other state in this
                // branch clears the flag.
                val isResolved = state == DiscussionState.Resolved

                // Details of any other type leave the discussion unchanged.
                when (val details = model.details) {
                    is CodeDiscussionAddedFeedEvent -> {
                        val codeDiscussion =
                            cMCache.discussionCache.get(details.codeDiscussion, lifetime).value as CodeDiscussionVM
                        codeDiscussion.setResolved(isResolved)
                    }
                    is M2TextItemContent -> {
                        val itemId = cMCache.codeDiscussion?.codeDiscussion
                        // A bound discussion takes priority, and the return stops the review-feed
                        // path from also running.
                        if (itemId != null) {
                            val codeDiscussion =
                                cMCache.discussionCache.get(itemId, lifetime).value as CodeDiscussionVM
                            codeDiscussion.setResolved(isResolved)
                            return
                        }
                        // If there is no current discussion, the item is toggled by its own itemId
                        // among the review's unbound discussions. If there is no review feed
                        // either, nothing changes.
                        val reviewFeed = cMCache.reviewFeed
                        if (reviewFeed != null) {
                            val reviewDiscussions =
                                cMCache.unboundCache.get(reviewFeed.codeReview!!, lifetime).value
                            reviewDiscussions.toggleDiscussion(model.itemId, isResolved)
                        }
                    }
                }
            }
        }
    }
}
