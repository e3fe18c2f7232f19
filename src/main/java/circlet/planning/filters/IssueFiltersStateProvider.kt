/*
 * Rebuilds a project's issue filter state from query-style parameters, using the client to resolve
 * people, statuses, tags, topics, sprints and boards into records. Each filter field reads its own
 * parameter names through the local helpers. A field with no usable values ends up empty, null or
 * a null-ended pair.
 */
package circlet.planning.filters

import circlet.client.api.ProjectIdentifier
import circlet.common.ProjectPersistenceKey
import circlet.planning.issue.QueryParameterResolvers
import circlet.planning.search.IssueListQuickFilter
import circlet.platform.api.parseDate
import circlet.platform.client.KCircletClient
import runtime.persistence.Persistence

/**
 * Rebuilds a filter state from the parameters that RegularIssuesFiltersVm.State.toParameters
 * writes: each key gives its values, and names, keys and ids are resolved back to records.
 */
class IssueFiltersStateProvider(private val client: KCircletClient, private val persistence: Persistence) {

    /**
     * This client parameter shadows the constructor's client inside the function body.
     */
    suspend fun loadState(
        client: KCircletClient,
        key: ProjectPersistenceKey,
        parameter: (String) -> List<String?>
    ): RegularIssuesFiltersVm.State {
        // When the key has no project, the default state is returned and no parameter is read.
        val projectRef = key.project ?: return RegularIssuesFiltersVm.State()
        val projectId = ProjectIdentifier.Id(projectRef.id)

        // Drops null and empty values. For example, ["a", null, ""] becomes ["a"].
        fun values(name: String): List<String> = parameter(name).filterNotNull().filter { it.isNotEmpty() }
        // For single-value filters, only the first usable value counts and any further values are
        // ignored.
        fun value(name: String): String? = values(name).firstOrNull()
        // "not-set" becomes null. Sprints and boards pass it on as a null entry in the set they
        // resolve.
        fun notSetAsNull(value: String): String? = value.takeIf { it != "not-set" }

        // Each date range parses its From and To ends separately, so a missing end is null. The
        // status, tag, sprint and board resolvers are called only when there are values. A sprint
        // splits at its first hyphen: "12-Sprint-2" becomes ("12", "Sprint-2"). The quick filter
        // matches an entry name lowercased with '_' turned into '-', so A_B matches "a-b". An
        // unknown value gives null.
        return RegularIssuesFiltersVm.State(
            assignee = value("assignee")?.let { QueryParameterResolvers.profile(client, it, true) },
            createdBy = values("createdBy").mapNotNull { QueryParameterResolvers.principal(client, it, false) }.toSet(),
            creationTime = value("creationTimeFrom")?.let { parseDate(it) } to value("creationTimeTo")?.let { parseDate(it) },
            statuses = values("status").takeIf { it.isNotEmpty() }
                ?.let { QueryParameterResolvers.statuses(client, projectId, it.toSet()) } ?: emptySet(),
            dueDate = value("dueDateFrom")?.let { parseDate(it) } to value("dueDateTo")?.let { parseDate(it) },
            tags = values("tag").takeIf { it.isNotEmpty() }
                ?.let { QueryParameterResolvers.tags(client, projectId, it.toSet()).filterNotNull().toSet() } ?: emptySet(),
            topics = QueryParameterResolvers.topics(client, projectRef, values("topic").toSet()),
            // a sprint is written as "<board id>-<sprint name>"
            sprints = values("sprint").takeIf { it.isNotEmpty() }?.let { sprints ->
                QueryParameterResolvers.sprints(client, projectRef, sprints.mapTo(LinkedHashSet()) { sprint ->
                    notSetAsNull(sprint)?.let { it.substringBefore('-') to it.substringAfter('-') }
                })
            } ?: emptySet(),
            boards = values("board").takeIf { it.isNotEmpty() }
                ?.let { boards -> QueryParameterResolvers.boards(client, projectId, boards.mapTo(LinkedHashSet()) { notSetAsNull(it) }) }
                ?: emptySet(),
            textSearch = value("search"),
            quickFilter = value("filter")?.let { filter -> IssueListQuickFilter.entries.firstOrNull { it.name.replace('_', '-').lowercase() == filter } },
            importTransaction = value("import-transaction"),
            subscribers = values("subscriber").mapNotNull { QueryParameterResolvers.principal(client, it, true) }.toSet()
        )
    }
}
