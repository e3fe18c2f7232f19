/*
 * Gets a review's modified files through the compat code-review API's discussion-event
 * subscription. It keeps the live event channel and builds the initial value from the
 * subscription's first payload.
 */
@file:JvmName("FallbackMergeRequestFilesKt")

package circlet.code.review.changes

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.DiscussionEvent
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.compat.impl.codeReviewCompat
import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo

suspend fun fallbackMergeRequestFiles(
    client: KCircletClient,
    source: LifetimeSource,
    info: BatchInfo,
    project: ProjectIdentifier,
    codeReview: ReviewIdentifier
): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors> {
    val obsolete = client.apiService.codeReviewCompat()
    // A null subscription throws `IllegalStateException` with this message, so callers never
    // receive a channel without initial data.
    val eventsWithDiscussion = checkNotNull(obsolete.discussionEvents(source, info, project, codeReview)) {
        "No discussion events subscription for review $codeReview"
    }
    val data = eventsWithDiscussion.initial
    // Modified files come from the initial payload and discussions from the initial event. The
    // third argument is always an empty list.
    return InitializedChannel(eventsWithDiscussion.channel, MergeRequestFilesWithAnchors(data.payload.modifiedFiles, data.discussions, emptyList()))
}
