package circlet.star

import circlet.client.api.StarRecord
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

/**
 * Holds per-kind lists of starred items and load flags, each fed by its own coroutine tied to the
 * given lifetime.
 */
class StarVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    featureFlags: FeatureFlagsVm
) : Lifetimed {

    val featureFlags: FeatureFlagsProvider = featureFlags

    val stars = PropertyImpl<List<Ref<*>>>(emptyList())

    val starredChannels = PropertyImpl<List<StarRecord>>(emptyList())

    val starredProjects = PropertyImpl<List<StarRecord>>(emptyList())

    val starredTasks = PropertyImpl<List<StarRecord>>(emptyList())

    val starredCandidates = PropertyImpl<List<StarRecord>>(emptyList())

    val starredDocuments = PropertyImpl<List<StarRecord>>(emptyList())

    val starredRepositories = PropertyImpl<List<StarRecord>>(emptyList())

    val starredMessages = PropertyImpl<List<StarRecord>>(emptyList())

    val hasStars = PropertyImpl(false)

    val starredChannelsLoaded = PropertyImpl(false)

    val starredProjectsLoaded = PropertyImpl(false)

    val starredTasksLoaded = PropertyImpl(false)

    val starredCandidatesLoaded = PropertyImpl(false)

    val starredDocumentsLoaded = PropertyImpl(false)

    val starredRepositoriesLoaded = PropertyImpl(false)

    val starredMessagesLoaded = PropertyImpl(false)

    val lastStarEvent = PropertyImpl<StarEvent?>(null)

    val starredKeys = PropertyImpl<Set<String>>(emptySet())
    val initialized = PropertyImpl(false)

    init {
        launch(lifetime, Ui) {
            val teamStarsArena = client.arenaManager.resolveArena(starKey(StarredItemKind.Team), false, "StarVm")
            // Resolved so the TeamArena.prefix arena exists before Refs pointing into it are built
            // below.
            client.arenaManager.resolveArena(TeamArena.prefix)
            teamStarsArena.isInitialized.whenTrue(lifetime) {
                // Runs only once the team star arena reports initialized; reading records earlier
                // would publish an empty list and a false hasStars.
                stars.value = teamStarsArena.records(false)
                    .filter { it.starred }
                    .map { Ref<StarRecord>(it.id, TeamArena.prefix, client.arenaManager) }
                    .toList()
                hasStars.value = stars.value.isNotEmpty()
                // Reload the starred teams whenever the server pushes changes
                teamStarsArena.batchUpdates.filter { it.kind == UpdateKind.CHANGES_ON_SERVER }.subscribe(lifetime) {
                    launch(lifetime, Ui) {
                        // Every server-side change refetches the full team list with retries; the
                        // result replaces the list built from local records, so both sources must
                        // yield the same Ref shape.
                        stars.value = backoff { client.apiService.toStar().getTeams() }
                        // Set to true even when the refetched list is empty, so once any server
                        // change arrives this flag no longer tracks whether the list has items.
                        hasStars.value = true
                    }
                }
            }
        }

        launch(lifetime, Ui) {
            val source = lifetime.nested()
            // The subscription gets a lifetime nested under this VM, so it is torn down when the
            // VM's lifetime ends.
            val starredResponse = client.apiService.toStar().getStarredChannel(source.makeNested())
            starredKeys.value = starredResponse.initial.toSet()
            // Raised after the first snapshot is applied, so observers never see initialized true
            // alongside the empty default key set.
            initialized.value = true
            // Each pushed update replaces the whole key set rather than merging, so an unstar on
            // the server drops its key here.
            starredResponse.channel.collect { starredKeys.value = it.initial.toSet() }
        }

        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredChannels().collect { arena ->
                starredChannels.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                // Set on the first emission and never reset, so it means "received at least once",
                // not "currently fresh".
                starredChannelsLoaded.value = true
            }
        }

        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredProjects().collect { arena ->
                starredProjects.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                starredProjectsLoaded.value = true
            }
        }

        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredTasks().collect { arena ->
                starredTasks.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                starredTasksLoaded.value = true
            }
        }

        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredCandidates().collect { arena ->
                starredCandidates.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                starredCandidatesLoaded.value = true
            }
        }

        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredDocuments().collect { arena ->
                starredDocuments.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                starredDocumentsLoaded.value = true
            }
        }

        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredRepositories().collect { arena ->
                starredRepositories.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                starredRepositoriesLoaded.value = true
            }
        }
        launch(lifetime, Ui) {
            client.apiService.toStar().getStarredMessages().collect { arena ->
                starredMessages.value = arena.values.asSequence().filter { it.starred }.map { it.value }.toList()
                starredMessagesLoaded.value = true
            }
        }
    }

    suspend fun setStarred(id: String, itemType: StarredItemKind, starred: Boolean) {
        val arena = client.arenaManager.resolveArena<StarRecord>(starKey(itemType))
        // The local record is written before the server call, so the UI shows the new state at
        // once; if star or unstar throws, the local record keeps that state and no event is
        // emitted.
        arena.putRecord(StarRecord(id, itemType, starred, id, starKey(itemType)))

        if (starred) {
            client.apiService.toStar().star(id, itemType)
        } else {
            client.apiService.toStar().unstar(id, itemType)
        }

        // Emitted only after the server call returns normally.
        lastStarEvent.value = StarEvent(id, itemType, starred)
    }

    suspend fun resolveStatus(id: String, type: StarredItemKind): Property<StarRecord> {
        // Looks up the record in the arena for this item kind and fetches it when not already
        // held.
        val ref = Ref<StarRecord>(id, starKey(type), client.arenaManager)
        return resolveOrFetch(ref).property(client)
    }
}
