/*
 * Resolves the issue-sprints property for a loading object. It builds an external reference to
 * IssueSprints and tries to resolve it from the cache. A resolved record is returned through
 * refProperty. A cache miss starts a fetch through launchLoading.
 */
package circlet.planning.issueEditor

import circlet.planning.IssueSprints
import circlet.platform.api.OptionalRecord
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.circlet.platform.client.arenas.ClientFailureReason
import circlet.platform.client.fetchProperty
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOptional
import circlet.platform.client.toExtRef
import runtime.reactive.XTrackableLifetimedLoading

internal class SprintsPropLoader : ((Any?) -> Any?) {
    override fun invoke(it: Any?): Any? {
        // Any argument that is not an XTrackableLifetimedLoading makes this cast throw.
        val loading: XTrackableLifetimedLoading = it as XTrackableLifetimedLoading
        val ref = toExtRef(null, IssueSprints::class)
        val r = ref.resolveOptional()
        // Every outcome other than Failed counts as present and is served by refProperty without a
        // fetch.
        when (r) {
            // records missing from the cache are loaded, other failures are fatal
            is OptionalRecord.Failed -> return when (r.reason) {
                is ClientFailureReason.ArenaNotFoundInCache,
                is ClientFailureReason.RefNotFoundInCache -> loading.launchLoading(null) { ref.fetchProperty() }
                else -> throw UnresolvedReferenceException(ref)
            }
            else -> return ref.refProperty()
        }
    }
}
