package circlet.planning.api.impl

import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.BacklogTypeIn
import circlet.planning.BoardColumns
import circlet.planning.BoardIdentifier
import circlet.planning.Boards
import circlet.planning.SprintIdentifier
import circlet.planning.SprintRecord
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Every Boards method runs through the same decorator, so a change to BoardsApiDecorators changes
 * how every call here is wrapped.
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

    override suspend fun getSprintsCount(project: ProjectIdentifier.Id, board: BoardIdentifier.Id, includeArchived: Boolean): Int = decorator.decorate(getSprintsCountResult(this, includeArchived, project, board))

    override suspend fun addIssueToSprint(issue: IssueIdentifier.Id, sprint: SprintIdentifier.Id): Unit = decorator.decorate(addIssueToSprintResult(this, issue, sprint))

    override suspend fun starredBoardsWidgets(project: ProjectIdentifier.Id): Array<Ref<circlet.planning.BoardRecord>> = decorator.decorate(starredBoardsWidgetsResult(this, project))

    override suspend fun findSprintOrGetCurrent(project: ProjectIdentifier.Id, board: BoardIdentifier.Id, sprint: String?): Ref<SprintRecord> = decorator.decorate(findSprintOrGetCurrentResult(this, sprint, project, board))

    override suspend fun projectSprintsInternal(
        project: ProjectIdentifier,
        batch: BatchInfo,
        board: BoardIdentifier?,
        nameFilter: String?,
        includeArchived: Boolean
    ): Batch<Ref<SprintRecord>> {
        // The JSON body is built inside the decorator block, so whatever the decorator does also
        // covers serialization, not just the call.
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val rootRuntimeCtxt = JsonBuilderContext(rootNode, factory, objectMapper)
            val projectValueCtxt = rootRuntimeCtxt.putObjectNodeResult("project")
            val projectFactory = projectValueCtxt.factory
            val projectNode = d_2.l(projectFactory, projectFactory)
            val projectCtxt = JsonBuilderContext(projectNode, projectFactory, projectValueCtxt.mapper)
            run {
                if (project != null)
                    serializeProjectIdentifier(project, projectCtxt, service.serializationRegistry)
            }
            // The serialized project node is attached to the root only after its fields are
            // written; the setter places the finished node under "project".
            projectValueCtxt.setter.invoke(projectNode)
            val batchValueCtxt = rootRuntimeCtxt.putObjectNodeResult("batchInfo")
            val batchFactory = batchValueCtxt.factory
            val batchNode = d_2.l(batchFactory, batchFactory)
            val batchCtxt = JsonBuilderContext(batchNode, batchFactory, batchValueCtxt.mapper)
            run {
                if (batch != null)
                    serializeBatchInfo(batch, batchCtxt, service.serializationRegistry)
            }
            batchValueCtxt.setter.invoke(batchNode)
            // board is optional: when null, no "board" key is sent at all, rather than a null
            // value.
            run {
                if (board != null) {
                    val boardValueCtxt = rootRuntimeCtxt.putObjectNodeResult("board")
                    val boardFactory = boardValueCtxt.factory
                    val boardNode = d_2.l(boardFactory, boardFactory)
                    run {
                        serializeBoardIdentifier(board, JsonBuilderContext(boardNode, boardFactory, boardValueCtxt.mapper), service.serializationRegistry)
                    }
                    boardValueCtxt.setter.invoke(boardNode)
                }
            }
            run {
                // The name filter goes over the wire under the key "query", not "nameFilter"; a
                // null filter omits the key.
                if (nameFilter != null) {
                    rootRuntimeCtxt.putString("query", nameFilter)
                }
            }
            // includeArchived always goes into the body, as "withDefaultSprints", even when false;
            // only the optional fields above are left out when null.
            val requestBody: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(includeArchived, rootRuntimeCtxt, "withDefaultSprints", rootNode)
            // callNotNullDefaults is given the interface name "Boards" and the method name, which
            // must match the names the transport routes on.
            service.callNotNullDefaults("Boards", "projectSprintsInternal", requestBody, true, projectSprintsInternalResult())
        }
    }

    /**
     * KOption parameters let a caller tell "leave unchanged" apart from an explicit value, which a
     * nullable parameter alone cannot express.
     */
    override suspend fun updateBoard(
        id: BoardIdentifier.Id,
        name: String?,
        columns: KOption<BoardColumns>,
        plannedIssues: KOption<BoardColumns>,
        boardColumns: BoardColumns?,
        ttl: List<TtlIn>?,
        activeColumns: List<ActiveColumnsIn>?,
        wip: List<WipIn>?,
        orderingMode: BacklogTypeIn?
    ): Unit = decorator.decorate(updateBoardResult(this, name, boardColumns, ttl, activeColumns, wip, orderingMode, id, columns, plannedIssues))

    /**
     * The second argument is always null here, so a swimlane update from this proxy never carries
     * that extra value.
     */
    override suspend fun updateSwimlane(swimlane: String): Unit = decorator.decorate(updateSwimlaneResult(this, swimlane, null))

    override suspend fun findBoards(
        project: ProjectIdentifier.Id,
        batch: BatchInfo,
        s: List<PastBoardRecordStatus>,
        noAccess: Boolean?
    ): Batch<circlet.planning.BoardRecord> = decorator.decorate(findBoardsResult(this, noAccess, project, batch, s))

    /**
     * removeSwimlane builds its single-field body inline, with "swimlane" as the only key, and
     * expects no result.
     */
    override suspend fun removeSwimlane(swimlane: String): Unit = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val rootNode = ObjectNode(factory)
        val requestBody = d_2.v(JsonBuilderContext(rootNode, factory, objectMapper), "swimlane", swimlane, rootNode)
        service.callDefaults("Boards", "removeSwimlane", requestBody, true)
    }

    override suspend fun removeIssueFromSprint(issue: IssueIdentifier.Id, sprint: SprintIdentifier.Id): Unit = decorator.decorate(removeIssueFromSprintResult(this, issue, sprint))

    override suspend fun findSprints(
        project: ProjectIdentifier.Id,
        batch: BatchInfo,
        s: List<CommonIssueStatus>,
        includeArchived: Boolean?
    ): Batch<Ref<SprintRecord>> = decorator.decorate(findSprintsResult(this, includeArchived, project, batch, s))

    override suspend fun projectBoards(project: ProjectIdentifier, query: String?, batchInfo: BatchInfo): Batch<circlet.planning.BoardRecord> = decorator.decorate(projectBoardsResult(this, query, project, batchInfo))

    override suspend fun getBoardsAndSprintsInProject(project: ProjectIdentifier.Id, query: String?, batchInfo: BatchInfo): Batch<circlet.planning.BoardRecord> = decorator.decorate(getBoardsAndSprintsInProjectResult(this, query, project, batchInfo))

    override suspend fun starredBoards(project: ProjectIdentifier.Id): Array<Ref<circlet.planning.BoardRecord>> = decorator.decorate(starredBoardsResult(this, project))

    override suspend fun findBoardOrGetFirstStarred(project: ProjectIdentifier.Id, board: String?): Ref<circlet.planning.BoardRecord> = decorator.decorate(findBoardOrGetFirstStarredResult(this, board, project))
}
