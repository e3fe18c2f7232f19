/*
 * Resolves the custom-field arena for one issue tracker's extended issue type and exposes its
 * records as a lifetime-bound loading property. The arena lookup runs in a coroutine inside a
 * timed block and can optionally wait for the arena's initial load. flatMapLoading then switches
 * to a live view of that arena's records.
 */
package circlet.planning.issue.list

import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldArena
import circlet.planning.IssueTracker
import circlet.planning.issues.issueTrackerScope
import circlet.planning.issuesExtendedType
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.flatMapLoading
import runtime.reactive.loadValue
import runtime.reactive.property.map

class IssueListCustomFieldsVm(
    lifetime: Lifetime,
    client: KCircletClient,
    tracker: Ref<IssueTracker>,
    requireLoaded: Boolean
) {
    /**
     * Stays in the loading state until the arena lookup finishes; after that, each change to the
     * arena's live records is emitted as a Loaded list.
     */
    val customFields: LifetimedLoadingPropertyImpl<List<CustomField>> = lifetime.flatMapLoading(
        lifetime.loadValue(CoroutineStart.DEFAULT) {
            UserTiming.wrap("boards::${this::class.simpleName!!}:$${tracker.id}") {
                val storage = client.arenaManager
                // The key pairs the issues extended type with the tracker's scope, so each tracker
                // resolves its own arena.
                val key = CustomFieldArena.createKey(issuesExtendedType.key, tracker.issueTrackerScope())
                val arena = storage.resolveArena(key, "ICFVm", true)
                // When requireLoaded is false, the arena is handed on without calling awaitLoaded.
                if (requireLoaded) {
                    arena.awaitLoaded()
                }
                arena
            }
        }
    ) {
        // the outer lifetime, not the one of the loading scope
        LoadingPropertyImpl(lifetime, map(it.recordsLive<CustomField>(lifetime, false)) { LoadingValue.Loaded(it) })
    }
}
