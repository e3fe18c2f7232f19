/*
 * Declares the HTTP API for project boards: listing, searching and finding boards, moving issues
 * into and out of sprints, updating board settings and deleting boards. Most calls take a project
 * identifier, and most carry @Rights. Batched calls take a BatchInfo and return a Batch of record
 * references. The nested Flags object ties some behaviours and parameters to the on-premise
 * version in which they became available.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface Boards : Api {
    /**
     * Every flag sits in the "boards" group and carries a distinct number and an introducing
     * version; Backlog gates the backlogType parameter of updateBoard, and SearchBoardWithDeleted
     * gates the includeDeleted parameters.
     */
    object Flags : ApiFlags("boards") {
        object AllTagsInSprint : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2020_3)

        object FindBoardAndSprintOrDefault : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2020_3)

        object BoardsV2 : ApiFlag(3, Flags, SpaceOnPremiseVersions.boardsV2Version)

        object SearchBoardWithDeleted : ApiFlag(4, Flags, SpaceOnPremiseVersions.boardsV2Version)

        object Backlog : ApiFlag(5, Flags, SpaceOnPremiseVersions.v2023_3)
    }

    /**
     * Returns the project's boards as a plain list, without batching.
     */
    @Rights
    suspend fun getBoards(projectId: ProjectIdentifier.Id): List<Ref<BoardRecord>>

    /**
     * sprintId is optional, and the result is nullable, so callers must handle a missing board.
     */
    @Rights
    suspend fun findBoard(projectId: ProjectIdentifier.Id, boardId: BoardIdentifier.Id, sprintId: String?): BoardAndSprint?

    @Rights
    suspend fun searchBoards(
        projectId: ProjectIdentifier.Id,
        query: String?
    ): List<Ref<BoardRecord>>

    /**
     * Pairs with removeIssueFromSprint below; both identify the issue and the sprint by id and
     * return an untyped result.
     */
    @HttpApiDoc("Will throw WrongBoardPartitionKey exception if boardId and projectId point to different orgs")
    @Rest.Create
    @Rights
    @DefaultParameterValues
    suspend fun addIssueToSprint(
        issueId: IssueIdentifier.Id,
        sprintId: SprintIdentifier.Id
    ): Any

    @HttpApiDoc
    @Rest.Delete
    @Rights
    @DefaultParameterValues
    suspend fun removeIssueFromSprint(
        issueId: IssueIdentifier.Id,
        sprintId: SprintIdentifier.Id
    ): Any

    /**
     * The result type is non-null; the two-argument overload below calls this with orDefault set
     * to false.
     */
    @Rights
    suspend fun findBoardAndSprint(
        projectId: ProjectIdentifier.Id,
        boardId: BoardIdentifier.Id,
        orDefault: Boolean
    ): BoardAndSprint

    /**
     * Convenience overload that fixes orDefault to false and declares a nullable result, so its
     * callers check for null.
     */
    suspend fun findBoardAndSprint(
        projectId: ProjectIdentifier.Id,
        boardId: BoardIdentifier.Id
    ): BoardAndSprint? = findBoardAndSprint(projectId, boardId, false)

    /**
     * Sprints come newest first unless descending is false; null boardId and namePattern apply no
     * filter.
     */
    suspend fun listSprintsInBatch(
        projectId: ProjectIdentifier,
        batchInfo: BatchInfo,
        boardId: BoardIdentifier? = null,
        namePattern: String? = null,
        descending: Boolean = true
    ): Batch<Ref<SprintRecord>>

    /**
     * Each setting defaults to "not supplied": null for the plain nullable parameters and
     * KOption.none() for description and backlog. KOption separates "leave unchanged" from "set";
     * for backlog, the supplied value may itself be null. The result is also wrapped in KOption.
     */
    @DefaultParameterValues
    @Rest.Update
    @HttpApiDoc("Will throw WrongBoardPartitionKey exception if boardId and projectId point to different orgs")
    @Rights
    suspend fun updateBoard(
        boardId: BoardIdentifier.Id,
        name: String? = null,
        description: KOption<String> = KOption.none(),
        backlog: KOption<BoardBacklogIn?> = KOption.none(),
        columns: BoardColumns? = null,
        members: List<ClientMember>? = null,
        teams: List<ClientTeam>? = null,
        issueFields: List<BoardIssueField>? = null,
        @Suppress("DEPRECATION")
        @ApiFlagAnnotation(Flags.Backlog::class)
        backlogType: BacklogTypeIn? = null
    ): KOption<BoardInfo>

    /**
     * Takes a raw string id rather than a BoardIdentifier; the result is nullable.
     */
    @Rights
    suspend fun getBoardById(id: String): Ref<BoardRecord>?

    @Rights
    suspend fun listBoardsInBatch(
        projectId: ProjectIdentifier.Id,
        batchInfo: BatchInfo,
        boardIds: List<String>,
        @ApiFlagAnnotation(Flags.SearchBoardWithDeleted::class)
        includeDeleted: Boolean?
    ): Batch<Ref<BoardRecord>>

    /**
     * The board name filter is optional; results come back in a Batch shaped by batchInfo.
     */
    @Rights
    suspend fun findBoardsInProject(
        projectId: ProjectIdentifier.Id,
        boardName: String?,
        batchInfo: BatchInfo
    ): Batch<Ref<BoardRecord>>

    /**
     * Returns batched sprint record references for the given ids; includeDeleted is tied to the
     * SearchBoardWithDeleted flag.
     */
    @Rights
    suspend fun listIssuesInBatch(
        projectId: ProjectIdentifier.Id,
        batchInfo: BatchInfo,
        issueIds: List<String>,
        @ApiFlagAnnotation(Flags.SearchBoardWithDeleted::class)
        includeDeleted: Boolean?
    ): Batch<Ref<SprintRecord>>

    /**
     * Batched REST query over a project's boards, narrowed by the optional containsExactlyOne
     * string.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun queryBoards(
        projectId: ProjectIdentifier,
        containsExactlyOne: String?,
        batchInfo: BatchInfo
    ): Batch<Ref<BoardRecord>>

    /**
     * Unbatched REST query that returns the board list for the ProjectIdentifier.Id passed as
     * orgDomain.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun listBoards(
        orgDomain: ProjectIdentifier.Id
    ): List<Ref<BoardRecord>>

    /**
     * Takes the raw string id, as getBoardById does, and returns nothing.
     */
    @Rights
    suspend fun deleteBoard(id: String)
}
