/*
 * Holds the current profile's navigation-bar project list. The profile's arena is loaded first,
 * then a record reference into that arena is built, and the project list is read from that record,
 * or is empty when there is no record. Removal writes a filtered record into the arena before the
 * server call and puts the earlier record back if the call throws.
 */
package circlet.projects

import circlet.client.api.NavBarProjectsArena
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.createSettings
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.nullableProperty
import circlet.platform.client.resolveAsync
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.awaitLoaded
import runtime.reactive.LoadingValue
import runtime.reactive.flatMapLoading
import runtime.reactive.loadValue
import runtime.reactive.loadingPropertyIn
import runtime.reactive.mapLoadingWith
import runtime.reactive.property.map

class NavBarProjectsVMImpl(override val lifetime: Lifetime, val client: KCircletClient, val myProfileId: String) : NavBarProjectsVM, Lifetimed {
    /**
     * The arena id combines the arena type with myProfileId, so the arena is specific to this
     * profile.
     */
    val arenaProperty = loadValue(CoroutineStart.DEFAULT) {
        val arenaId = makeRecordId(NavBarProjectsArena, myProfileId)
        client.arenaManager.resolveArena(arenaId)
    }

    /**
     * Runs only after the arena has loaded, and the reference uses myProfileId as the record id
     * inside that arena.
     */
    val refProperty =
        mapLoadingWith(arenaProperty, CoroutineStart.DEFAULT) { arena ->
            val ref = Ref<ProfileNavBarProjects>(myProfileId, arena.arenaId, client.arenaManager)
            ref.resolveAsync(true)
            ref.nullableProperty(arena)
        }

    override val projects =
        flatMapLoading(refProperty) {
            loadingPropertyIn<List<Ref<PR_Project>>>(map(it) { record ->
                LoadingValue.Loaded(record?.projects ?: emptyList())
            })
        }

    override suspend fun remove(projectId: String) {
        val arena = arenaProperty.awaitLoaded()
        // The value may be null when the profile has no record yet; then nothing is written
        // locally, but the server call still runs.
        val myProfileProjects = refProperty.awaitLoaded().value
        val newMyProfileProjects =
            myProfileProjects?.let { it.copy(projects = it.projects.filter { ref -> ref.id != projectId }) }
        // The filtered record goes into the arena before the server responds, so the local state
        // changes first.
        newMyProfileProjects?.let { arena.putRecord(it) }
        try {
            createSettings(client.apiService).deleteProjectSettings(ProfileIdentifier.Me, ProjectIdentifier.Id(projectId))
        } catch (t: Exception) {
            // Restore the previous record when the server call fails
            myProfileProjects?.let { arena.putRecord(it) }
            // Rethrown after the rollback, so the caller still sees the failure.
            throw t
        }
    }
}
