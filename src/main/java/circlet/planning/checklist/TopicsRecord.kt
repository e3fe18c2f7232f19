/*
 * Looks up the topics record for a plan item from an optional reference, giving null when no
 * reference is passed.
 */
package circlet.planning.checklist

import circlet.planning.PlanItem
import circlet.planning.PlanItemTopics
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed

suspend fun topicsRecord(lifetimed: Lifetimed, topicsRef: Ref<PlanItem>?): PlanItemTopics? {
    if (topicsRef != null) {
        // Retypes the PlanItem ref as a PlanItemTopics ext ref, then resolves it with
        // resolveOrFetch.
        return topicsRef.toExtRef(PlanItemTopics::class).resolveOrFetch()
    }
    else {
        return null
    }
}
