/*
 * Keeps the board state for one project: it loads the project's board arena, derives the sorted
 * boards of the current project, and keeps the selected board id, backed by savedBoardId, pointing
 * at a board that exists. Selection flows from the boards list into selectedBoardId. The shown
 * BoardVm writes its board key back into savedBoardId. Server change notifications on the arena
 * trigger reloads of the starred boards. The derived properties all wait on projectBoardArena, and
 * the listeners set up in init live as long as the VM's lifetime.
 */
package circlet.planning.board

import circlet.planning.BoardRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.async.backoff
import runtime.reactive.LoadingValue
import runtime.reactive.VMBase
import runtime.reactive.derivedLoading
import runtime.reactive.lifetimedLoading
import runtime.reactive.mutableProperty
import runtime.reactive.valueOrNull

class ProjectBoardsVm(
    lifetime: Lifetime,
    private val persistence: PProperties,
    private val projectVm: ProjectCtxFlow
) : VMBase(lifetime) {

    companion object : KLogging()

    private val savedBoardId = OptionProperty<String>(persistence.object_.getSubProperties("savedBoardRef"))
    val userApi = projectVm.userApi
    val store = projectVm.store

    // Filled in the background and refreshed whenever the server reports changes
    private val starredBoards = mutableProperty<LoadingValue<List<BoardRecord>>>(LoadingValue.Loading)

    val boardVm = mutableProperty<LoadingValue<BoardVm>>(LoadingValue.Loading)

    var selectedBoardId by savedBoardId.nullable

    /**
     * Waits until the arena has finished loading, so dependents never see a partial record set;
     * with no current project, null is passed as the id.
     */
    private val projectBoardArena = lifetimedLoading {
        val arena = store.boardsArena(projectVm.project.value?.id)
        arena.awaitLoaded()
        arena
    }

    private val boardNameFromPersistence = lifetimedLoading {
        persistence.load(savedBoardId)
    }

    private val arenaRecords = derivedLoading {
        projectBoardArena.live.records<BoardRecord>()
    }

    private val boardRecords = derivedLoading {
        arenaRecords.live
    }

    // boards of the current project only
    val boards = derivedLoading {
        val records = boardRecords.live
        val projectId = projectVm.project.value?.id
        // Example: records from projects A and B with A current keep only A's records, ordered by
        // key.
        records.filter { it.project.id == projectId }.sortedBy { it.key }
    }

    val selectedSprint = derivedLoading {
        boardVm.live.valueOrNull?.selectedSprint?.live
    }

    init {
        launch {
            val arena = projectBoardArena.awaitValue()
            // Only CHANGES_ON_SERVER updates trigger a reload; each one starts its own backoff
            // fetch, so the last fetch to finish sets starredBoards.
            arena.updates.filter { it.kind == UpdateKind.CHANGES_ON_SERVER }.forEach(lifetime) {
                launch {
                    starredBoards.value = LoadingValue.Loaded(backoff { loadStarredBoards() })
                }
            }
        }

        // remember the board that is shown
        boardVm.forEach(lifetime) {
            val vm = it.valueOrNull
            if (vm != null) {
                vm.launch {
                    // Runs in the board VM's own scope, so the write is tied to that VM.
                    savedBoardId.update(vm.board.value.key)
                }
            }
        }

        // An empty loaded list clears the selection; while loading, the selection is left
        // unchanged.
        boards.forEach(lifetime) { boards ->
            if (boards is LoadingValue.Loaded && boards.value.isEmpty()) {
                selectedBoardId = null
            }
        }

        // keep the selection on a board that still exists, else fall back to the first one
        boards.forEach(lifetime) { loadingExistingBoards ->
            if (loadingExistingBoards !is LoadingValue.Loaded) return@forEach
            val existingBoards = (loadingExistingBoards as LoadingValue.Loaded).value
            val existingIds = existingBoards.map { it.id }.toSet()
            // Example: a saved "b2" with boards [b1, b3] gives a null savedId, so b1 is picked; an
            // empty list gives null.
            val savedId = selectedBoardId?.takeIf { it in existingIds }
            val nextBoard = existingBoards.firstOrNull { it.id == savedId }
                ?: existingBoards.firstOrNull { true }
            selectedBoardId = nextBoard?.id
        }
    }

    /**
     * A single unresolvable ref makes the whole load throw.
     */
    private suspend fun loadStarredBoards(): List<BoardRecord> =
        userApi.getStarredBoards().map { it.resolveOrThrow() }

    /**
     * Throws NullPointerException before any server call when no project is active; on success it
     * selects the new board.
     */
    suspend fun createBoard() {
        val id =
            userApi.createBoard(projectVm.project.value?.id ?: throw NullPointerException("no active project"))
        val board = id.resolveOrThrow()
        selectedBoardId = board.id
    }
}
