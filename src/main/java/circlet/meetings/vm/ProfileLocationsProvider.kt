/*
 * Loads a member profile's absences and locations. refreshLocations fetches the profile's absence
 * and location records, resolves all their refs in batches through the arena manager, then reads
 * each one and sets loaded to true. Both lists stay empty until the first refresh, and each
 * refresh replaces them whole.
 */
package circlet.meetings.vm

import circlet.client.api.AbsenceRecord
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.ClientArenaManager
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

class ProfileLocationsProvider(
    lifetime: LifetimeSource,
    val profileRef: Ref<TD_MemberProfile>,
    resolver: ClientArenaManager
) : Lifetimed {
    override val lifetime: Lifetime = lifetime
    /**
     * Kept only as a RefResolver, since batch resolution is all this class needs from the arena
     * manager.
     */
    private val resolver: RefResolver = resolver

    var absences: List<AbsenceRecord> = emptyList()
    var locations: List<TD_Location> = emptyList()
    val loaded = PropertyImpl(false)

    suspend fun refreshLocations() {
        val absenceRefs = profileRef.toExtRef(ProfileAbsencesRecord::class).resolveOrFetch().absences
        // Each location record entry wraps its location ref, so only the refs are kept for
        // resolving.
        val locationRefs = profileRef.toExtRef(ProfileLocationsRecord::class).resolveOrFetch().locations.map { it.location }

        // Resolve all refs in batches before reading them one by one
        resolver.resolveRefs(absenceRefs)
        resolver.resolveRefs(locationRefs)

        // Runs after the batch calls, so each lookup reads a ref that has already been resolved.
        absences = absenceRefs.map { it.resolveOrThrow() }
        locations = locationRefs.map { it.resolveOrThrow() }

        // Set only after both lists are assigned, so an observer that sees true can read both.
        loaded.value = true
    }
}
