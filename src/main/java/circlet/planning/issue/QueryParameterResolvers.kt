/*
 * Resolves filter query-parameter strings (board and sprint keys, status, tag and topic names,
 * principal and profile identifiers) into the records that issue filters use. Most resolvers first
 * search records already held in a client arena and call the API only for values found nowhere
 * locally. Boards and sprints share findOrLoadRecords, which runs an arena finder, then a batch
 * loader for the leftovers, and puts a null marker in front when an input was null.
 * principalToQueryParam maps a principal back to the string form that principal() accepts.
 */
package circlet.planning.issue

import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileIdentifierResolver
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Topic
import circlet.client.api.TopicArena
import circlet.client.api.apps.ApplicationIdentifierResolver
import circlet.client.api.apps.Applications
import circlet.client.api.impl.createProfiles
import circlet.client.api.impl.toApplications
import circlet.client.api.toProjectIdentifier
import circlet.planning.PlanningTag
import circlet.planning.PlanningTagArena
import circlet.planning.ProjectBoardArena
import circlet.planning.ProjectBoardRecord
import circlet.planning.BoardRecord
import circlet.planning.SprintArena
import circlet.planning.SprintRecord
import circlet.planning.api.impl.createBoards
import circlet.planning.api.impl.toIssues
import circlet.planning.filters.AssigneeIssueFilterVm
import circlet.planning.filters.BoardsFilterValue
import circlet.planning.filters.SprintsFilterValue
import circlet.planning.filters.SubscriberIssueFilterVm
import circlet.planning.issues.withText
import circlet.platform.api.Ref
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.client.resolveOrThrow
import circlet.principals.fromMemberProfile
import runtime.batch.LARGE_BATCH

object QueryParameterResolvers {
    suspend fun boards(
        client: KCircletClient,
        projectId: ProjectIdentifier.Id,
        boards: Set<String?>,
        includeUnscheduled: Boolean = false
    ): Set<BoardsFilterValue> {
        // Empty strings become null here, so they count as a "not set" entry rather than a board
        // key; the ArrayList copy is needed because findOrLoadRecords takes an ArrayList.
        val boardRecords = findOrLoadRecords(
            boards.map { if (it.isNullOrEmpty()) null else it }.toCollection(ArrayList()),
            { findBoardsInArena(client, projectId, it) },
            { client.api.createBoards().listBoardsInBatch(projectId, LARGE_BATCH, it.toList(), includeUnscheduled).items }
        )
        return boardRecords.map { BoardsFilterValue(it) }.toSet()
    }

    data class BoardAndSprint(val boardId: String, val sprintIdOrName: String)

    suspend fun sprints(
        client: KCircletClient,
        projectId: Ref<PR_Project>,
        boardsSprints: LinkedHashSet<Pair<String, String>?>
    ): Set<SprintsFilterValue> {
        /**
         * Arena matches are keyed by (board, sprint) pair; pairs not found there are sent to the
         * batch call by sprint id-or-name only, so the board part is not passed to it.
         */
        val sprintRecords = findOrLoadRecords(
            boardsSprints.map { pair -> pair?.let { BoardAndSprint(it.first, it.second) } }.toCollection(ArrayList()),
            { boards -> findSprintsInArena(client, boards) },
            { boards ->
                client.api.createBoards().listIssuesInBatch(
                    projectId.toProjectIdentifier(),
                    LARGE_BATCH,
                    boards.map { it.sprintIdOrName },
                    false
                ).items
            }
        )
        return sprintRecords.map { SprintsFilterValue(it) }.toSet()
    }

    suspend fun statuses(client: KCircletClient, projectId: ProjectIdentifier.Id, statusNamesOrIds: Set<String>): Set<IssueStatus> {
        // Loads the status refs through listIssues for the project and keeps those whose id
        // matches exactly or whose name matches ignoring case.
        return client.api.toIssues().listIssues(projectId)
            .filterStatuses(statusNamesOrIds)
    }

    suspend fun tags(
        client: KCircletClient,
        projectId: ProjectIdentifier.Id,
        tags: Set<String>,
        includeUnscheduled: Boolean = false
    ): Set<PlanningTag?> {
        val tagsToAdd = tags.map { it.lowercase() }.toSet()
        val arena = client.arenaManager.resolveArena(PlanningTagArena.makeRecordId(projectId.id))
        // The literal "not-set" stands for "no tag" and adds a null entry to the result on both
        // paths below.
        val nullTag = (if (tags.contains("not-set")) setOf(null) else emptySet())
        val tagsFromArena = arena.records<PlanningTag>(false)
            .filter { tags.contains(it.id) || withText(it).hierarchicalText.lowercase() in tagsToAdd }
            .toSet()
            .plus<PlanningTag?>(nullTag)

        // The local result is used only when its size equals the request size, with the null entry
        // counted. For {"bug", "not-set"} where one arena tag matches "bug", the size is 2 against
        // 2, so the arena set is returned; an unmatched tag, or a text matching two tags, sends
        // every requested value to the server.
        if (tagsFromArena.size != tags.size) {
            return client.api.toIssues().moveIssues(projectId, tags.toList(), includeUnscheduled)
                .filterNotNull()
                .map { it.resolveOrThrow() }
                .toSet<PlanningTag?>() + nullTag
        } else {
            return tagsFromArena
        }
    }

    suspend fun topics(
        client: KCircletClient,
        projectRef: Ref<PR_Project>,
        topics: Set<String>
    ): Set<Ref<Topic>> {
        // Builds one Ref per name in the project's topic arena and resolves them all in one
        // resolveRefs call before the refs are returned.
        return topics.map {
            Ref<Topic>(it, TopicArena.makeRecordId(projectRef.id), client.arenaManager)
        }.also {
            client.arenaManager.resolveRefs(it)
        }.toSet()
    }

    /**
     * Tried in order: the nobody principal (only when includeNobody), a member profile, a
     * "builtIn:" identifier, then an application; the first match wins.
     */
    suspend fun principal(client: KCircletClient, id: String, includeNobody: Boolean = false): CPrincipal? {
        if (includeNobody && id.equals(SubscriberIssueFilterVm.nobodyPrincipal.name, true)) {
            return SubscriberIssueFilterVm.nobodyPrincipal
        }
        val tdMemberProfile = profile(client, id, false)
        if (tdMemberProfile != null) {
            return Ref<TD_MemberProfile>(tdMemberProfile.id, tdMemberProfile.arenaId, client.arenaManager).fromMemberProfile()
        }

        if (id.startsWith("builtIn:", true)) {
            val builtIn = id.substring("builtIn:".length)
            // For "builtIn:svc:Bot", serviceName is "svc" and name is "Bot"; for "builtIn:svc",
            // serviceName is "svc" and name is empty, because the defaults apply when no ':' is
            // present.
            val serviceName = builtIn.substringBefore(':', builtIn)
            val name = builtIn.substringAfter(':', "")
            return CPrincipal(
                name,
                CBuiltInServicePrincipalDetails(name, serviceName)
            )
        }

        val app = try {
            val applications: Applications = client.api.toApplications()
            val applicationIdentifier = ApplicationIdentifierResolver.resolve(id)
            val appRef = applications.getApplication(applicationIdentifier)
            val cApplication = appRef.resolveOrThrow()
            CPrincipal(cApplication.name, CApplicationPrincipalDetails(appRef))
        } catch (e: Exception) {
            null
        }

        return app
    }

    // Inverse of principal(): the query parameter value that identifies the given principal
    fun principalToQueryParam(principal: CPrincipal, includeNobody: Boolean): String? {
        if (includeNobody) {
            val nobody = SubscriberIssueFilterVm.nobodyPrincipal
            if (principal == nobody) {
                return nobody.name
            }
        }
        // Users map to their lowercased username, which profile() matches ignoring case; any other
        // details type gives null.
        return when (val details = principal.details) {
            is CUserPrincipalDetails -> details.user.resolveOrThrow().username.lowercase()
            is CApplicationPrincipalDetails -> details.app.resolveOrThrow().id
            is CBuiltInServicePrincipalDetails -> "builtIn:" + details.key + ":" + details.name
            else -> null
        }
    }

    suspend fun profile(client: KCircletClient, id: String, includeNobody: Boolean = false): TD_MemberProfile? {
        if (includeNobody && id.equals(AssigneeIssueFilterVm.unassignedProfile.id, true)) {
            return AssigneeIssueFilterVm.unassignedProfile
        }
        // try get in TD records
        client.arenaManager.resolveArena(PeopleArena.arenaId).records<TD_MemberProfile>(false)
            .firstOrNull { it.id == id || it.username.equals(id, ignoreCase = true) }?.let { return it }

        val parse = ProfileIdentifierResolver.parse(id)

        // Asks the server with both the parsed identifier and id read as a username; only the
        // first returned ref is resolved.
        val byIdentifiers = client.api.createProfiles().getProfiles(listOf(parse, ProfileIdentifier.Username(id)))
        return byIdentifiers.firstOrNull()?.resolveOrThrow()
    }

    fun Array<Ref<IssueStatus>>.filterStatuses(statusNamesOrIds: Set<String>): Set<IssueStatus> {
        val noCaseStatuses = statusNamesOrIds.map { it.lowercase() }.toSet()
        // Each ref is resolved with resolveOrThrow, so one ref that cannot be resolved makes the
        // whole call throw.
        return map { it.resolveOrThrow() }
            .filterTo(mutableSetOf()) { statusNamesOrIds.contains(it.id) || noCaseStatuses.contains(it.name.lowercase()) }
    }

    private suspend fun findBoardsInArena(
        client: KCircletClient,
        projectId: ProjectIdentifier.Id,
        boards: Collection<String>
    ): Map<String, Ref<BoardRecord>> {
        val arena = client.arenaManager.resolveArena(ProjectBoardArena.buildExtPrefix(projectId.id, null))
        // Flattens the board refs of every project board record so a key can be matched on any of
        // them.
        val allBoardsRecords = arena.records<ProjectBoardRecord>(false).flatMap { it.boards }
        return boards.mapNotNull { boardNameOrId ->
            val result =
                allBoardsRecords.firstOrNull { it.id == boardNameOrId || it.resolveOrThrow().key == boardNameOrId }
            (result?.let { boardNameOrId to result })
        }.toMap()
    }

    private suspend fun findSprintsInArena(
        client: KCircletClient,
        boardsSprints: Collection<BoardAndSprint>
    ): Map<BoardAndSprint, Ref<SprintRecord>> {
        // Grouping by board means each board's sprint arena is resolved once, however many sprints
        // name it.
        val grouped = boardsSprints.groupBy({ it.boardId }, { it.sprintIdOrName })
        val filterValues = grouped.flatMap { (boardId, group) ->
            val arena = client.arenaManager.resolveArena(SprintArena.makeRecordId(boardId))
            val allSprints = arena.records<SprintRecord>(false)
            group.mapNotNull { sprintIdOrName: String ->
                allSprints
                    .firstOrNull { it.id == sprintIdOrName || it.name == sprintIdOrName }
                    ?.let { sr ->
                        BoardAndSprint(boardId, sprintIdOrName) to Ref<SprintRecord>(sr.id, sr.arenaId, client.arenaManager)
                    }
            }
        }.toMap()
        return filterValues
    }

    // Null entries are dropped before lookup; if there were any, a single null is prepended to the result
    private suspend fun <E : Any, R> findOrLoadRecords(
        boardsSprints: ArrayList<E?>,
        findFixedPart: suspend (Collection<E>) -> Map<E, R>,
        loadUnfixedPart: suspend (Collection<E>) -> Collection<R>
    ): List<R?> {
        val boardsSprintsCopy = boardsSprints.filterNotNull()
        val map = findFixedPart(boardsSprintsCopy)
        // Only values the finder did not return are loaded, and the loader is skipped when none
        // are left.
        val toLoad = boardsSprintsCopy.mapNotNull { bs -> if (bs !in map) bs else null }
        val fromServer = if (toLoad.isEmpty()) emptyList() else loadUnfixedPart(toLoad)
        // Server results come first, then arena matches, with no link back to the input keys. For
        // [null, "A", "B"] where only "A" is in the arena, "B" is loaded and the result is [null,
        // B, A]. Repeated inputs reach the finder's map once, so they appear once.
        val result = fromServer + map.values
        return if (boardsSprintsCopy.size != boardsSprints.size) listOf(null) + result else result
    }
}
