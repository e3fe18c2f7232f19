/*
 * Builds a property for an issue's sprints record from a generic ref. The ref is retyped to
 * IssueSprints and looked up in the client cache. When the arena or the ref is missing from the
 * cache, a loading coroutine fetches the record. A record found in the cache is exposed as a ref
 * property.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueSprints
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOptional
import circlet.platform.client.toExtRefOfType
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import kotlinx.coroutines.CoroutineStart
import kotlin.jvm.functions.Function1
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

private class SprintsRecordPropertyLambda(private val ref: Ref<*>) : Function1<XTrackableLifetimedLoading, Property<*>> {

    /**
     * DEFAULT schedules the fetch coroutine to run right away rather than lazily.
     */
    private val start= CoroutineStart.DEFAULT
    override fun invoke(derivedLoading: XTrackableLifetimedLoading): Property<*> {
        val sprintsRef = ref.toExtRefOfType(IssueSprints::class)
        // Only the two cache-miss reasons trigger a fetch; any other failure reason throws
        // UnresolvedReferenceException, and every non-failed result uses the ref property.
        return when (val record = resolveOptional(sprintsRef)) {
            is OptionalRecord.Failed -> when (val reason = record.reason) {
                is ClientFailureReason.ArenaNotFoundInCache -> derivedLoading.launchLoading(start = start) { sprintsRef.fetchProperty() }
                is ClientFailureReason.RefNotFoundInCache -> derivedLoading.launchLoading(start = start) { sprintsRef.fetchProperty() }
                else -> throw UnresolvedReferenceException(sprintsRef)
            }
            else -> sprintsRef.refProperty()
        }
    }
}
