/*
 * Passes getDiscussionCountersResult, built from this proxy and four nulls, to decorator.execute
 * and casts the result to a discussion-counters channel.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.InitializedChannel

internal suspend fun CodeReviewCompatProxy.getDiscussionCounters(): InitializedChannel<DiscussionsCounters> {
    return decorator.execute(getDiscussionCountersResult(this, null, null, null, null)) as InitializedChannel<DiscussionsCounters>
}
