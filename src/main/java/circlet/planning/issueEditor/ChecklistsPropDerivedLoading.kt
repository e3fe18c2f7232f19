/*
 * Resolves a reference as an issue checklists record and returns a property for it. When
 * resolution succeeds, the result is the reference's own property. When only the record or its
 * arena is missing from the client cache, the result is a property loaded asynchronously by a
 * fetch lambda. Any other resolution failure throws UnresolvedReferenceException for the typed
 * reference.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueChecklists
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOptional
import circlet.platform.client.toExtRefOfType
import kotlinx.coroutines.CoroutineStart
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading

internal class ChecklistsPropDerivedLoading(
    private val target: Ref<*>
) : (XTrackableLifetimedLoading) -> Any? {
    /**
     * The default coroutine start mode, passed to launchLoading for the fetch.
     */
    private val start: CoroutineStart = CoroutineStart.DEFAULT

    override fun invoke(loading: XTrackableLifetimedLoading): Any? {
        val kc = IssueChecklists::class
        val ref = target.toExtRefOfType(kc)
        val record = resolveOptional(ref)
        val property: Property<*>
        if (record is OptionalRecord.Failed) {
            val reason = record.reason
            // Only the two cache-miss reasons, arena not found and reference not found, are
            // recovered by fetching. Every other failure reason reaches the throw.
            if (if (reason is ClientFailureReason.ArenaNotFoundInCache) false else reason !is ClientFailureReason.RefNotFoundInCache) {
                throw UnresolvedReferenceException(ref)
            }
            // Not in the local cache yet: fetch the record asynchronously.
            property = loading.launchLoading(start, ChecklistsPropFetchLambda(ref))
        } else {
            property = ref.refProperty()
        }
        return property
    }
}
