/*
 * Keeps a board's settings and a live list of sprint view models in step with the board's own
 * sprint arena. boardInfo stays Loading and sprintVmsView stays null until load runs. load first
 * sets boardInfo, then subscribes to the arena for the board's lifetime. On each update it reuses
 * the view model of any sprint already known by id and gives each new sprint a nested lifetime. It
 * ends the lifetime of any sprint that is no longer listed, then picks and loads the selected
 * sprint.
 */
package circlet.planning.board

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.planning.BoardInfo
import circlet.planning.BoardRecord
import circlet.planning.BoardsSettingsRecord
import circlet.planning.SprintArena
import circlet.planning.SprintRecord
import circlet.planning.SprintState
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.propertyNoLifetime
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogging
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

/**
 * One board of a project: its settings (columns and their statuses), the view models of its
 * sprints, and the sprint that is shown, which is the current sprint, else the first one.
 */
class BoardVm(
    lifetime: LifetimeSource,
    boardKey: Ref<*>,
    val project: PR_Project,
    statusPr: Property<TD_MemberProfile?>,
    teamBoardId: Ref<*>?,
    private val workspace: Workspace,
    private val services: BoardsServices
) : Lifetimed {

    companion object : KLogging()

    override val lifetime: Lifetime = lifetime

    /**
     * Because of erasure, the cast does no check on the type argument.
     */
    @Suppress("UNCHECKED_CAST")
    val boardRef: Ref<BoardRecord> = boardKey as Ref<BoardRecord>

    val board: Property<BoardRecord> = boardRef.propertyNoLifetime()

    val boardInfo = PropertyImpl<LoadingValue<BoardInfo>>(LoadingValue.Loading)

    val sprintVmsView = PropertyImpl<List<SprintVm>?>(null)

    /**
     * Null until the first sprint update that has at least one sprint.
     */
    val selectedSprint = PropertyImpl<SprintVm?>(null)

    /**
     * Maps a sprint id to the lifetime that load created for that sprint's view model, so the
     * lifetime can be ended when the sprint leaves the arena.
     */
    private val sprintLifetimes = mutableMapOf<String, LifetimeSource>()

    /**
     * Loads the board settings, then keeps one sprint view model per sprint of the board; a sprint
     * that is removed has its view model's lifetime ended.
     */
    suspend fun load() {
        boardInfo.value = try {
            // Any exception becomes a Failure instead of escaping load, so the sprint subscription
            // below still starts.
            LoadingValue.Loaded(boardRef.toExtRef(BoardsSettingsRecord::class).resolveOrFetch().info)
        } catch (e: Exception) {
            logger.error(e) { "[BoardVm] board settings of ${boardRef.id} failed to load" }
            LoadingValue.Failure(e)
        }

        val client = workspace.client
        // The arena id is built from SprintArena and the board id, so each board reads its own
        // arena.
        val sprintArena = client.arenaManager.resolveArena(makeRecordId(SprintArena, boardRef.id))
        // The block runs again on every change to the arena's sprint records.
        sprintArena.recordsLive<SprintRecord>(lifetime, false).forEach(lifetime) { sprints ->
            val oldVms = sprintVmsView.value ?: emptyList()
            // Matching is by id. Example: the list is [A, B] and then becomes [B, C]. B keeps its
            // existing view model, C gets a new one, and A is removed below.
            val newVms = sprints.map { sprint ->
                oldVms.firstOrNull { it.sprint.value.id == sprint.id } ?: run {
                    val sprintLifetime = lifetime.makeAsyncNestedOrTerminated()
                    sprintLifetimes[sprint.id] = sprintLifetime
                    SprintVm(
                        sprintLifetime,
                        boardRef,
                        Ref(sprint.id, sprint.arenaId, client.arenaManager),
                        client,
                        services,
                        false,
                        null,
                        false
                    )
                }
            }
            // A removed view model is found by equality against the new list, and its lifetime is
            // terminated.
            oldVms.filter { it !in newVms }.forEach { removed ->
                sprintLifetimes.remove(removed.sprint.value.id)?.terminate()
            }
            sprintVmsView.value = newVms

            // The earlier selection is kept while it is still listed. Otherwise the choice is the
            // sprint in CURRENT state, else the first sprint. If there are no sprints, the
            // selection becomes null.
            val selected = selectedSprint.value?.takeIf { it in newVms }
                ?: newVms.firstOrNull { it.sprint.value.state == SprintState.CURRENT }
                ?: newVms.firstOrNull()
            // The selected sprint is loaded on every update, even when the selection is unchanged,
            // and before it is published.
            selected?.load()
            selectedSprint.value = selected
        }
    }
}
