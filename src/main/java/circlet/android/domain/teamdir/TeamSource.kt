/*
 * Keeps one team's data in sync by pairing a paged, filterable list of member profiles, fetched 30
 * at a time for teamId, with a property holding the resolved team and those loaded profiles. Once
 * the list first becomes ready, changes to its elements, its loading flag and the directory's
 * profiles are merged and debounced. Each settled change, when loading has finished and directory
 * profiles exist, starts a load. Loads write failures into the property instead of throwing.
 */
package circlet.android.domain.teamdir

import circlet.android.runtime.utils.logging.AppError
import circlet.android.runtime.utils.logging.logger
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.impl.createProfiles
import circlet.client.api.td.Profiles
import circlet.common.entity.SyncableEntity
import circlet.common.entity.createEmpty
import circlet.common.entity.setSyncing
import circlet.platform.api.Ref
import circlet.platform.api.UnresolvedReferenceException
import circlet.platform.client.resolveAsync
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.teamdir.TeamDirectoryVm
import circlet.workspaces.Workspace
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Maybe
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.debounceDefault
import runtime.reactive.merge
import runtime.reactive.whenFirstTrue

class TeamSource(
    private val sourceLifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val workspace: Workspace,
    private val allMembersSource: TeamDirectoryVm,
    private val teamId: String
) {

    /**
     * Holds no data until the first successful load fills it.
     */
    val teamProperty = PropertyImpl(
        SyncableEntity.createEmpty<Team?>()
    )

    private val teamLifetimes = SequentialLifetimes(sourceLifetime)

    /**
     * Rows are keyed by profile id, and the filter text is passed to the server with each batch
     * request.
     */
    val profileList = xFilteredListStateOnFluxBatch(
        sourceLifetime,
        workspace.client,
        30,
        { it.profile.id }
    ) { matcher, batchInfo ->
        workspace.apiVersions.withApiFlag(Profiles.Flags.CurrentMembers) {
            val service = workspace.client.api.createProfiles()
            val batch = service.batchProfilesDefaults(
                BatchInfo(batchInfo.offset, batchInfo.batchSize),
                matcher.text,
                teamId = teamId
            )
            // The server's offset and next cursor are passed through so that paging continues from
            // where the response ended.
            Batch(batch.offset, batch.next, batch.items.map {
                MembershipProfileViewModel(it, workspace.client, coroutineContext, sourceLifetime)
            })
        }
    }

    val team = teamProperty

    private suspend fun loadMembers() {
        try {
            val result = loadTeam()
            // A success clears any earlier failure, and a team that could not be resolved is
            // stored as Just(null).
            teamProperty.value = teamProperty.value.copy(
                data = Maybe.Just(result),
                latestSyncFailure = null,
                syncing = false
            )
        } catch (e: CancellationException) {
            // Only logged, so the property keeps its state, and syncing can stay true.
            logger.debug("Team '$teamId' members load canceled.", e)
        } catch (e: Throwable) {
            logger.error(AppError("Error while loading all members.", e))
            // Keeps the last good data and records the error beside it.
            teamProperty.value = teamProperty.value.copy(
                latestSyncFailure = e,
                syncing = false
            )
        }
    }

    private suspend fun loadTeam(): Team? {
        val teamDto = try {
            Ref<TD_Team>(teamId, TeamArena.prefix, workspace.client.arenaManager).resolveAsync(
                true
            )
        } catch (e: UnresolvedReferenceException) {
            logger.error(e)
            // An unresolvable reference gives a null team, not a sync failure.
            return null
        } ?: return null

        // Only the pages loaded so far, not necessarily every member.
        val loaded = profileList.elements.value

        return Team(teamDto, loaded)
    }

    init {
        launch(sourceLifetime, coroutineContext) {
            profileList.ready.whenFirstTrue(sourceLifetime) {
                merge<Any?>(
                    listOf(
                        profileList.elements,
                        profileList.isLoading,
                        allMembersSource.profiles
                    )
                ).debounceDefault(200)
                    .observe({
                        // A null value means the directory has not loaded yet.
                        val wereTeamsLoaded = allMembersSource.profiles.value != null
                        if (!profileList.isLoading.value && wereTeamsLoaded) {
                            // coroutineContext here is the context of the enclosing launched scope
                            launch(sourceLifetime, coroutineContext) {
                                loadMembers()
                            }
                        }
                    }, sourceLifetime)
            }
        }
    }

    fun reload() {
        // Each reload runs its load in a new lifetime taken from teamLifetimes.
        teamLifetimes.next().apply {
            teamProperty.setSyncing(true)
            launch(this, coroutineContext) { loadMembers() }
        }
    }

    suspend fun loadMore() {
        try {
            // Other errors reach the caller.
            profileList.loadMore()
        } catch (e: CancellationException) {
            // do nothing
        }
    }
}
