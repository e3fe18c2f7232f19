/*
 * Keeps the current user's starred items as reactive lists on the UI dispatcher, with one property
 * per kind of star and a matching loaded flag. Construction starts every load at once, each in its
 * own coroutine bound to the lifetime, so the lists fill independently and all stop when the
 * lifetime ends. Starred teams are first read from the local star arena, then refetched from the
 * API on each server change. setStarred updates the local record, then the server, then reports
 * the toggle through lastStarEvent; resolveStatus gives a property for one item's record.
 */
package circlet.star

import circlet.client.api.PR_Project
import circlet.client.api.StarRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.starKey
import circlet.client.api.impl.toStar
import circlet.common.star.StarredItemKind
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind
import circlet.platform.client.property
import circlet.platform.client.records
import circlet.platform.client.resolveOrFetch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeNested
import libraries.coroutines.extra.nested
import runtime.Ui
import runtime.async.backoff
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.filter
import runtime.reactive.subscribe
import runtime.reactive.whenTrue

class StarVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    featureFlags: FeatureFlagsVm
) : Lifetimed {

    /**
     * The FeatureFlagsVm passed in is exposed only through the FeatureFlagsProvider type.
     */
    val featureFlags: FeatureFlagsProvider = featureFlags

    /**
     * Starred teams as Refs into the team arena; each load assigns a whole new list rather than
     * editing the old one.
     */
    val stars = PropertyImpl<List<Ref<TD_Team>>>(emptyList())

    val starredProfiles = PropertyImpl<List<Ref<TD_MemberProfile>>>(emptyList())

    val projects = PropertyImpl<List<PR_Project>>(emptyList())

    val repos = PropertyImpl<List<String>>(emptyList())

    val starredTopics = PropertyImpl<List<String>>(emptyList())

    val starredJobs = PropertyImpl<List<String>>(emptyList())

    val starredHostingSites = PropertyImpl<List<String>>(emptyList())

    val starredDeployTargets = PropertyImpl<List<String>>(emptyList())

    val hasStars = PropertyImpl(false)

    val starredProfilesLoaded = PropertyImpl(false)

    val projectsLoaded = PropertyImpl(false)

    val reposLoaded = PropertyImpl(false)

    val starredTopicsLoaded = PropertyImpl(false)

    val starredJobsLoaded = PropertyImpl(false)

    val starredHostingSitesLoaded = PropertyImpl(false)

    val starredDeployTargetsLoaded = PropertyImpl(false)

    /**
     * The last toggle made through setStarred; null until the first call.
     */
    val lastStarEvent = PropertyImpl<StarEvent?>(null)

    /**
     * The ids of the members of the starred teams and their subteams.
     */
    val starredTeamMembers = PropertyImpl<Set<String>>(emptySet())
    /**
     * Tracks only the first snapshot of starredTeamMembers, not any of the other lists.
     */
    val loaded = PropertyImpl(false)

    init {
        launch(lifetime, Ui) {
            val teamStarsArena = client.arenaManager.resolveArena(starKey(StarredItemKind.Team), false, "StarVm")
            // Resolved before any Ref into the team arena is built below.
            client.arenaManager.resolveArena(TeamArena.prefix)
            teamStarsArena.isInitialized.whenTrue(lifetime) {
                // The first list comes from the local star records, keeping only those still
                // marked starred; later refreshes replace it with the API's list instead.
                stars.value = teamStarsArena.records<StarRecord>(false)
                    .filter { it.starred }
                    .map { Ref<TD_Team>(it.id, TeamArena.prefix, client.arenaManager) }
                    .toList()
                hasStars.value = stars.value.isNotEmpty()
                // Reload the starred teams whenever the server pushes changes
                teamStarsArena.batchUpdates().filter { it.kind == UpdateKind.CHANGES_ON_SERVER }.subscribe(lifetime) {
                    // Each server batch launches its own refetch, retried under backoff, so
                    // refetches for overlapping batches can run at once and whichever assigns last
                    // decides the list.
                    launch(lifetime, Ui) {
                        stars.value = backoff(3) { client.apiService.toStar().getTeams() }
                        // Set from the refetched list, so after a server change this flag still
                        // tracks whether the list has items.
                        hasStars.value = stars.value.isNotEmpty()
                    }
                }
            }
        }

        launch(lifetime, Ui) {
            // The member subscription runs under lifetimes nested in the VM's own, so ending the
            // VM's lifetime ends the subscription too.
            val source = lifetime.makeNested()
            val starredResponse = client.apiService.toStar().membersOfStarredTeamsAndSubteams(source.makeNested())
            starredTeamMembers.value = starredResponse.initial.toSet()
            // Raised after the first snapshot is applied, so observers never see loaded true
            // alongside the empty default key set.
            loaded.value = true
            // Each key list pushed on the channel replaces the whole set rather than being merged
            // into it.
            for (keys in starredResponse.channel) { starredTeamMembers.value = keys.toSet() }
        }

        // Each kind of star has its own loader; each loads its list now and again on every change
        // on the server.
        launch(lifetime, Ui) { loadStarredProfiles(this@StarVm) }
        launch(lifetime, Ui) { loadStarredProjects(this@StarVm) }
        launch(lifetime, Ui) { loadCodeRepositoryStars(this@StarVm) }
        launch(lifetime, Ui) { loadTopicStars(this@StarVm) }
        launch(lifetime, Ui) { loadAutomationJobStars(this@StarVm) }
        launch(lifetime, Ui) { loadHostingSiteStars() }
        launch(lifetime, Ui) { loadDeployTargetStars() }
    }

    suspend fun setStarred(id: String, itemType: StarredItemKind, starred: Boolean) {
        // The local record is written before the server call. For example, setStarred("p1", kind,
        // false) first stores StarRecord("p1", kind, false, "p1", starKey(kind)), then calls
        // unstar.
        val arena = client.arenaManager.resolveArena(starKey(itemType))
        arena.putRecord(StarRecord(id, itemType, starred, id, starKey(itemType)))

        if (starred) {
            client.apiService.toStar().star(id, itemType)
        } else {
            client.apiService.toStar().unstar(id, itemType)
        }

        // Reached only after star or unstar returns, so an exception from either skips the event.
        lastStarEvent.value = StarEvent(id, itemType, starred)
    }

    /**
     * Builds a Ref keyed by the kind's star arena, resolves it locally or fetches it, and wraps
     * the result as a Property through the client.
     */
    suspend fun resolveStatus(id: String, type: StarredItemKind): Property<StarRecord> {
        val ref = Ref<StarRecord>(id, starKey(type), client.arenaManager)
        return ref.resolveOrFetch().property(client)
    }
}
