/*
 * Opens two code review service subscriptions for a project and a list of quick filters, using the
 * receiving lifetime source as the first argument. One subscription is for review counts and the
 * other is for quick-filter stats.
 */
@file:JvmName("ReviewListVMImplKt")

package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

/**
 * The receiver is passed to the service as the subscription's lifetime argument, and the call
 * returns whatever the service's subscription returns.
 */
internal suspend fun LifetimeSource.reviewCounts(
    client: KCircletClient,
    projectKey: ProjectIdentifier,
    listFilters: List<ReviewListQuickFilter>
) =
    client.api.asCodeReviewService().subscribeReviewCounts(this, projectKey, listFilters)

/**
 * Has the same call shape as reviewCounts, but subscribes to stats for each quick filter.
 */
internal suspend fun LifetimeSource.reviewStats(
    client: KCircletClient,
    projectKey: ProjectIdentifier,
    listFilters: List<ReviewListQuickFilter>
) = client.api.asCodeReviewService().subscribeQuickFilterStats(this, projectKey, listFilters)
