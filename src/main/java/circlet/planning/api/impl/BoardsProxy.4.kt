package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.parseRefList
import circlet.planning.BacklogTypeIn
import circlet.planning.BoardAndSprint
import circlet.planning.BoardBacklogIn
import circlet.planning.BoardColumns
import circlet.planning.BoardIdentifier
import circlet.planning.BoardInfo
import circlet.planning.BoardIssueField
import circlet.planning.BoardRecord
import circlet.planning.Boards
import circlet.planning.ClientMember
import circlet.planning.ClientTeam
import circlet.planning.SprintIdentifier
import circlet.planning.SprintRecord
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.LARGE_BATCH
import runtime.json.JsonBuilderContext
import runtime.json.jsonObject

/**
 * Every Boards method runs through the same decorator, so a change to BoardsApiDecorators changes
 * how every call here is wrapped. Each method sends its request to the server method of the same
 * job under the service name "Boards", with the body keys that server method reads.
 */
class BoardsProxy(
    val service: ApiService,
    decorators: BoardsApiDecorators
) : Boards {
    val decorator: ApiDecorator = decorators

    /**
     * Registration runs once per proxy instance, before any call; the hash must change whenever
     * the Boards method set or signatures change.
     */
    init {
        // Reports the interface name and its API hash to the transport
        service.transport.registerApiHash("Boards", "82af0ef6dda16a25a636cd025eb99e763c621886")
    }

    private val registry get() = service.serializationRegistry

    private fun JsonBuilderContext.putProject(value: ProjectIdentifier) = putObject("project") { serializeProjectIdentifier(value, this, registry) }

    private fun JsonBuilderContext.putBatch(value: BatchInfo) = putObject("batchInfo") { serializeBatchInfo(value, this, registry) }

    private fun JsonBuilderContext.putBoard(value: BoardIdentifier) = putObject("board") { serializeBoardIdentifier(value, this, registry) }

    private fun JsonBuilderContext.putStrings(key: String, values: Collection<String>) = putArray(key) { values.forEach { addString(it) } }

    /** A polymorphic value goes out as its variant's simple name under "className", then its fields. */
    private fun JsonBuilderContext.putTyped(value: Any) {
        putString("className", value::class.simpleName!!)
        registry.serialize(value, value::class, this)
    }

    /** An option writes whether it holds a value, and the value when there is one. */
    private fun <T> JsonBuilderContext.putOption(key: String, value: KOption<T>, write: JsonBuilderContext.(T & Any) -> Unit) =
        putObject(key) {
            putBoolean(value.hasValue, "hasValue")
            value.value?.let { write(it) }
        }

    /** Boards of the project that the current user starred for the dashboard's widgets. */
    override suspend fun getBoards(projectId: ProjectIdentifier.Id): List<Ref<BoardRecord>> = decorator.decorate {
        service.callNotNullDefaults("Boards", "starredBoardsWidgets", jsonObject { putProject(projectId) }) { json, context ->
            parseRefList<BoardRecord>(json, context, "BoardRecord")
        }
    }

    /** The board (by id) with the named sprint, or its current one when [sprintId] is null. */
    override suspend fun findBoard(projectId: ProjectIdentifier.Id, boardId: BoardIdentifier.Id, sprintId: String?): BoardAndSprint? = decorator.decorate {
        requireApiFlag(Boards.Flags.FindBoardAndSprintOrDefault, service)
        val body = jsonObject {
            putProject(projectId)
            putString("boardNameOrId", boardId.id)
            sprintId?.let { putString("sprintNameOrId", it) }
        }
        service.call<BoardAndSprint?>("Boards", "findBoardAndSprintOrDefault", body, true) { json, context ->
            parseBoardAndSprintResult(json, context)
        }
    }

    override suspend fun searchBoards(projectId: ProjectIdentifier.Id, query: String?): List<Ref<BoardRecord>> =
        queryBoards(projectId, query, LARGE_BATCH).data

    override suspend fun addIssueToSprint(issueId: IssueIdentifier.Id, sprintId: SprintIdentifier.Id): Any = decorator.decorate {
        val body = jsonObject {
            putObject("issue") { serializeIssueIdentifier(issueId, this, registry) }
            putObject("sprint") { serializeSprintIdentifier(sprintId, this, registry) }
        }
        service.callDefaults("Boards", "addIssueToSprint", body, true)
    }

    override suspend fun removeIssueFromSprint(issueId: IssueIdentifier.Id, sprintId: SprintIdentifier.Id): Any = decorator.decorate {
        val body = jsonObject {
            putObject("issue") { serializeIssueIdentifier(issueId, this, registry) }
            putObject("sprint") { serializeSprintIdentifier(sprintId, this, registry) }
        }
        service.callDefaults("Boards", "removeIssueFromSprint", body, true)
    }

    /** Without [orDefault] the board must exist; with it the server may answer its default board and sprint. */
    override suspend fun findBoardAndSprint(projectId: ProjectIdentifier.Id, boardId: BoardIdentifier.Id, orDefault: Boolean): BoardAndSprint {
        if (!orDefault) return findBoard(projectId, boardId, null) ?: error("Board ${boardId.id} not found")
        return decorator.decorate {
            requireApiFlag(Boards.Flags.FindBoardAndSprintOrDefault, service)
            val body = jsonObject {
                putProject(projectId)
                putString("boardNameOrId", boardId.id)
            }
            service.callNotNullDefaults("Boards", "findBoardAndSprintOrDefault", body) { json, context ->
                parseBoardAndSprintResult(json, context)
            }
        }
    }

    /** The name pattern goes out as "query"; a null board or pattern leaves its key out. */
    override suspend fun listSprintsInBatch(
        projectId: ProjectIdentifier,
        batchInfo: BatchInfo,
        boardId: BoardIdentifier?,
        namePattern: String?,
        descending: Boolean
    ): Batch<Ref<SprintRecord>> = decorator.decorate {
        val body = jsonObject {
            putProject(projectId)
            putBatch(batchInfo)
            boardId?.let { putBoard(it) }
            namePattern?.let { putString("query", it) }
        }
        val batch = service.callNotNullDefaults("Boards", "projectSprints", body) { json, context ->
            parseRefBatch<SprintRecord>(json, context, "SprintRecord")
        }
        if (descending) batch else Batch(batch.offset, batch.next, batch.data.asReversed())
    }

    /**
     * Null arguments and empty options are left out of the body; members and teams go out as their
     * ids ("memberOwners", "teamOwners"). The server answers the board's state when it changed.
     */
    override suspend fun updateBoard(
        boardId: BoardIdentifier.Id,
        name: String?,
        description: KOption<String>,
        backlog: KOption<BoardBacklogIn?>,
        columns: BoardColumns?,
        members: List<ClientMember>?,
        teams: List<ClientTeam>?,
        issueFields: List<BoardIssueField>?,
        backlogType: BacklogTypeIn?
    ): KOption<BoardInfo> = decorator.decorate {
        if (backlogType != null) requireApiFlag(Boards.Flags.Backlog, service)
        val body = jsonObject {
            putBoard(boardId)
            name?.let { putString("name", it) }
            putOption("description", description) { putString("value", it) }
            if (backlog.hasValue) putOption("backlog", backlog) { putObject("value") { putTyped(it.backlog) } }
            columns?.let { putObject("columns") { registry.serialize(it, BoardColumns::class, this) } }
            issueFields?.let { fields -> putArray("issueFields") { fields.forEach { field -> addObject { putTyped(field) } } } }
            members?.let { putStrings("memberOwners", it.map { member -> member.profile.toString() }) }
            teams?.let { putStrings("teamOwners", it.map { team -> team.teamId }) }
            backlogType?.let { putObject("backlogType") { putTyped(it) } }
        }
        val info = service.call<BoardInfo?>("Boards", "updateBoard", body, true) { json, context ->
            parseRecord<BoardInfo>(json, context, "BoardInfo")
        }
        if (info != null) KOption.of(info) else KOption.none()
    }

    override suspend fun getBoardById(id: String): Ref<BoardRecord>? = decorator.decorate {
        service.call<Ref<BoardRecord>?>("Boards", "getBoard", jsonObject { putBoard(BoardIdentifier.Id(id)) }, true) { json, context ->
            parseRef<BoardRecord>(json, context, "BoardRecord")
        }
    }

    /** Boards by name or id; deleted ones are asked for only when [includeDeleted] is set. */
    override suspend fun listBoardsInBatch(
        projectId: ProjectIdentifier.Id,
        batchInfo: BatchInfo,
        boardIds: List<String>,
        includeDeleted: Boolean?
    ): Batch<Ref<BoardRecord>> = decorator.decorate {
        if (includeDeleted != null) requireApiFlag(Boards.Flags.SearchBoardWithDeleted, service)
        val body = jsonObject {
            putProject(projectId)
            putBatch(batchInfo)
            putStrings("boardsNamesOrIds", boardIds)
            includeDeleted?.let { putBoolean(it, "withDeleted") }
        }
        service.callNotNullDefaults("Boards", "findBoards", body) { json, context ->
            parseRefBatch<BoardRecord>(json, context, "BoardRecord")
        }
    }

    override suspend fun findBoardsInProject(projectId: ProjectIdentifier.Id, boardName: String?, batchInfo: BatchInfo): Batch<Ref<BoardRecord>> =
        queryBoards(projectId, boardName, batchInfo)

    /** Sprints by name or id (the query parameters' sprint values). */
    override suspend fun listIssuesInBatch(
        projectId: ProjectIdentifier.Id,
        batchInfo: BatchInfo,
        issueIds: List<String>,
        includeDeleted: Boolean?
    ): Batch<Ref<SprintRecord>> = decorator.decorate {
        if (includeDeleted != null) requireApiFlag(Boards.Flags.SearchBoardWithDeleted, service)
        val body = jsonObject {
            putProject(projectId)
            putBatch(batchInfo)
            putStrings("sprintsNamesOrIds", issueIds)
            includeDeleted?.let { putBoolean(it, "withDeleted") }
        }
        service.callNotNullDefaults("Boards", "findSprints", body) { json, context ->
            parseRefBatch<SprintRecord>(json, context, "SprintRecord")
        }
    }

    /** A null query lists every board of the project. */
    override suspend fun queryBoards(projectId: ProjectIdentifier, containsExactlyOne: String?, batchInfo: BatchInfo): Batch<Ref<BoardRecord>> =
        decorator.decorate {
            val body = jsonObject {
                putProject(projectId)
                putBatch(batchInfo)
                containsExactlyOne?.let { putString("query", it) }
            }
            service.callNotNullDefaults("Boards", "projectBoards", body) { json, context ->
                parseRefBatch<BoardRecord>(json, context, "BoardRecord")
            }
        }

    /** The project's starred boards. */
    override suspend fun listBoards(orgDomain: ProjectIdentifier.Id): List<Ref<BoardRecord>> = decorator.decorate {
        service.callNotNullDefaults("Boards", "starredBoards", jsonObject { putProject(orgDomain) }) { json, context ->
            parseRefList<BoardRecord>(json, context, "BoardRecord")
        }
    }

    /** A board is archived, not erased. */
    override suspend fun deleteBoard(id: String) = decorator.decorate {
        service.callDefaults("Boards", "archiveBoard", jsonObject { putBoard(BoardIdentifier.Id(id)) }, true)
    }
}
