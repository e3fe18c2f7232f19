/*
 * Registers tombstones for deleted job subscriptions in two arenas, the personal one and the
 * shared one, on a client arena registry. Each arena first gets a tombstone selector tied to
 * JobSubscription. It then gets a factory that builds a placeholder from the deleted id, resolving
 * the project reference through JsonRequestWrapper from the request context.
 */
package circlet.pipelines.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_Project
import circlet.pipelines.api.JobPersonalSubscriptionArena
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionArena
import circlet.pipelines.api.JobSubscriptionState
import circlet.pipelines.api.JobSubscriptionType
import circlet.platform.api.ClientArenaRegistry

fun ClientArenaRegistry.registerArenaTombstones() {
    val personalSubscriptionArena = JobPersonalSubscriptionArena
    registerTombstoneSelector(personalSubscriptionArena, JobSubscription::class)

    val subscriptionArena = JobSubscriptionArena
    registerTombstoneSelector(subscriptionArena, JobSubscription::class)

    // Stands in for a deleted personal subscription: empty job id, the first notification type with
    // both flags off, and archived = true so readers can tell it apart from a live record.
    registerTombstone(personalSubscriptionArena) { _, id, context ->
        JobSubscription(
            id,
            jobId = "",
            project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context),
            state = JobSubscriptionState(JobSubscriptionType.values().first(), false, false),
            archived = true,
            temporaryId = null
        )
    }

    // This builds the same placeholder as the personal arena, so keep the two lambdas in step
    // whenever JobSubscription gains or changes fields.
    registerTombstone(subscriptionArena) { _, id, context ->
        JobSubscription(
            id,
            jobId = "",
            project = JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context),
            state = JobSubscriptionState(JobSubscriptionType.values().first(), false, false),
            archived = true,
            temporaryId = null
        )
    }
}
