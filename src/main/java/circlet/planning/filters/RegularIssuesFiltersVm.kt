/*
 * Holds one filter view model per issue attribute, each seeded from an initial State, and a
 * derived `state` that reads all their current values back into a fresh State. That State can be
 * written out as location parameters by toParameters. Board and sprint selections are merged into
 * one combined board–sprint filter through resolveBoardSprints, both at construction and on reset.
 * Quick filters are built lazily and share the assignee, creator and status filter models so they
 * can set those values. Custom field filters arrive as a loading list, so isLoaded and the
 * custom-field part of reset depend on it being loaded.
 */
package circlet.planning.filters

import circlet.client.api.CPrincipal
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Topic
import circlet.client.api.fields.CustomField
import circlet.client.api.search.CustomFieldFilter
import circlet.common.ListFilters
import circlet.planning.BoardSprintsFilterValue
import circlet.planning.PlanningTag
import circlet.planning.board.BacklogFilter
import circlet.planning.issue.QueryParameterResolvers
import circlet.planning.issue.list.QuickFilterOption
import circlet.planning.issues.withText
import circlet.planning.search.IssueListQuickFilter
import circlet.planning.search.IssueListQuickFilter.ASSIGNED_TO_ME
import circlet.planning.search.IssueListQuickFilter.UNRESOLVED_AND_ASSIGNED_TO_ME
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toIsoString
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrThrow

import kotlinx.coroutines.CoroutineStart

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging

import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.combineAll
import runtime.reactive.derived
import runtime.reactive.flatMapLoading
import runtime.reactive.isLoaded
import runtime.reactive.mapLoading
import runtime.reactive.property.map
import runtime.reactive.immutableLoading
import runtime.reactive.valueOrNull
import runtime.routing.LocationParameters
import runtime.routing.locationParameters

/**
 * Constructor parameters are used in property initializers and take precedence there over members
 * of the same name; inside methods such as reset, `customFields` means the member view model list
 * instead.
 */
class RegularIssuesFiltersVm(
    override val lifetime: Lifetime,
    me: Property<CPrincipal?>,
    projectIdentifier: ProjectIdentifier.Id,
    val initialState: State = State(),
    val issueStatuses: Property<LoadingValue<List<Ref<IssueStatus>>>>,
    customFields: LoadingProperty<List<Ref<CustomField>>> = immutableLoading(LoadingValue.Loaded(emptyList<Ref<CustomField>>())),
    val resetToInitialState: Boolean = false,
    quickFiltersEnabled: Boolean = true,
) : Lifetimed {
    companion object : KLogging() {
        /**
         * Reads only the first board and the first sprint in the sets' iteration order, and
         * resolves the sprint ref. For example, no board selected plus sprint S on board B gives
         * board B and sprint S, so the result is OneSprint(S).
         */
        fun resolveBoardSprints(state: State): BoardSprintsFilterValue? {
            val firstSelectedBoard = state.boards.firstOrNull()?.board
            val firstSprint = state.sprints.firstOrNull()?.sprint
            val firstSelectedSprintRecord = firstSprint?.resolve()
            val unifiedBoard = firstSelectedBoard ?: firstSelectedSprintRecord?.board
            // The sprint is kept only when it belongs to the chosen board: board A selected with a
            // sprint of board B drops the sprint, and the result becomes AllSprints if
            // firstBoardSize is set, otherwise falls through.
            val unifiedSprint = if (firstSprint != null && firstSelectedSprintRecord?.board?.id == unifiedBoard?.id) firstSprint else null

            return when {
                unifiedBoard != null && unifiedSprint != null -> BoardSprintsFilterValue.OneSprint(unifiedSprint)
                unifiedBoard != null && state.firstBoardSize != null -> BoardSprintsFilterValue.AllSprints(state.firstBoardSize, unifiedBoard)
                // NotSet is chosen only when no board could be found and the sprint set holds the
                // EMPTY marker; any other case gives null.
                SprintsFilterValue.EMPTY in state.sprints -> BoardSprintsFilterValue.NotSet
                else -> null
            }
        }
    }

    /**
     * Snapshot of every filter's value. As a data class, two States are equal only when all fields
     * match.
     */
    data class State(
        val assignee: TD_MemberProfile? = null,
        val createdByProfile: TD_MemberProfile? = null,
        val createdBy: Set<CPrincipal> = emptySet(),
        val creationTime: Pair<KotlinXDate?, KotlinXDate?> = null to null,
        val statuses: Set<IssueStatus> = emptySet(),
        val dueDate: Pair<KotlinXDate?, KotlinXDate?> = null to null,
        val tags: Set<PlanningTag> = emptySet(),
        val topics: Set<Ref<Topic>> = emptySet(),
        val sprints: Set<SprintsFilterValue> = emptySet(),
        val boards: Set<BoardsFilterValue> = emptySet(),
        val firstBoardSize: Int? = null,
        val backlog: BacklogFilter? = null,
        val textSearch: String? = null,
        val importTransaction: String? = null,
        val customFields: List<CustomFieldFilter> = emptyList(),
        val quickFilter: IssueListQuickFilter? = null,
        val deployment: String? = null,
        val subscribers: Set<CPrincipal> = emptySet()
    ) : ListFilters {
        /**
         * Each filter maps to its own parameter name, and set or list filters are appended as
         * multiple values.
         */
        fun toParameters(): LocationParameters = locationParameters {
            // The assignee is left out under ASSIGNED_TO_ME and UNRESOLVED_AND_ASSIGNED_TO_ME,
            // because the quick filter parameter already carries it. The username is lowercased.
            addParameter("assignee", (assignee.takeIf { quickFilter !in listOf(UNRESOLVED_AND_ASSIGNED_TO_ME, ASSIGNED_TO_ME) })?.username?.lowercase())

            // Principals for which principalToQueryParam returns null are dropped.
            appendValues(createdBy.mapNotNull { QueryParameterResolvers.principalToQueryParam(it, false) }, "createdBy", false)

            // Each bound of the range is written on its own as an ISO string, so an open-ended
            // range gives one value.
            addParameter("creationTimeFrom", creationTime.first?.toIsoString())
            addParameter("creationTimeTo", creationTime.second?.toIsoString())

            // Statuses are written without a quick filter or with the assignee-only quick filter,
            // since every other quick filter here sets its own status selection.
            if (statuses.isNotEmpty() && (quickFilter == null || quickFilter == ASSIGNED_TO_ME))
                appendValues(statuses.map { it.name.lowercase() }, "status", false)

            addParameter("dueDateFrom", dueDate.first?.toIsoString())
            addParameter("dueDateTo", dueDate.second?.toIsoString())

            // Any tag that yields no hierarchical text is written as the literal "not-set".
            appendValues(
                tags.map { it?.let { withText(it) }?.hierarchicalText?.lowercase() ?: "not-set" },
                "tag",
                false
            )

            appendValues(topics.map { it.id }, "topic", false)

            appendValues(
                sprints.map {
                    // Each sprint is resolved and written as board id, dash, sprint name, e.g.
                    // board id "b1" and sprint "Week 3" give "b1-Week 3"; entries without a sprint
                    // become "not-set".
                    it.sprint?.let { sprintRef ->
                        val record = sprintRef.resolve()
                        "${record.board.id}-${record.name}"
                    } ?: "not-set"
                },
                "sprint",
                true
            )

            // Boards are written by their resolved key, with "not-set" for entries holding no
            // board.
            appendValues(
                boards.map { it.board?.resolve()?.key ?: "not-set" },
                "board",
                true
            )

            addParameter("search", textSearch)
            // The enum name is turned into a lowercase hyphenated value, e.g.
            // UNRESOLVED_AND_ASSIGNED_TO_ME becomes "unresolved-and-assigned-to-me".
            addParameter("filter", quickFilter?.name?.replace('_', '-')?.lowercase())
            addParameter("import-transaction", importTransaction)

            appendValues(subscribers.mapNotNull { QueryParameterResolvers.principalToQueryParam(it, true) }, "subscriber", false)

            // Each custom field uses its lowercased name as its own parameter name.
            customFields.forEach { customFieldFilter ->
                appendValues(
                    customFieldFilter.value.serialize(),
                    customFieldFilter.field.name.lowercase(),
                    true,
                )
            }
        }
    }

    /**
     * Every filter model starts from the matching initialState field.
     */
    val assignee = AssigneeIssueFilterVm(lifetime, initialState.assignee, projectIdentifier)
    val createdByProfile = CreatedByIssueFilterVm(lifetime, initialState.createdByProfile, projectIdentifier)
    /**
     * This filter holds a single principal, so only the first element of the initial set is used;
     * `state` wraps it back into a set of at most one.
     */
    val createdBy = CreatedByPrincipalIssueFilterVm(lifetime, initialState.createdBy.firstOrNull(), projectIdentifier)
    val creationTime = CreationTimeIssueFilterVm(lifetime, initialState.creationTime)
    /**
     * Holds the status selection; `state`, reset and the quick filters read and write statuses
     * through it.
     */
    val dateSearch = StatusIssueFilterVm(lifetime, initialState.statuses.toSet())
    val dueDate = DueDateIssueFilterVm(lifetime, initialState.dueDate)
    val tags = TagIssueFilterVm(lifetime, initialState.tags.toSet())
    val topics = IssueTopicFilterVm(lifetime, initialState.topics.toSet())
    val sprints = SprintsIssueFilterVm(lifetime, initialState.sprints)
    val boards = BoardsIssueFilterVm(lifetime, initialState.boards)
    /**
     * Starts from the board and sprint values merged by resolveBoardSprints, and is given the
     * boards and sprints models it works with.
     */
    val boardSprints = BoardSprintsIssueFilterVm(lifetime, resolveBoardSprints(initialState), boards, sprints)
    val backlog = BacklogIssueFilterVm(lifetime, initialState.backlog)
    val textSearch = TextSearchIssueFilterVm(initialState.textSearch, lifetime)
    /**
     * Treated everywhere else as a loading list of CustomFieldIssueFilterVm, one per custom field.
     */
    val customFields = CustomFieldIssueFilterVm.fromFields(initialState.customFields, lifetime, customFields)
    val importTransaction = ImportTransactionIssueFilterVm(initialState.importTransaction, lifetime)
    val subscribers = SubscriberIssueFilterVm(lifetime, initialState.subscribers.firstOrNull(), projectIdentifier)
    val deployment = DeploymentFilterVm(initialState.deployment, lifetime)

    /**
     * Lazy, so the quick filter model is only created when first read; `state` reads it only when
     * quickFiltersEnabled is true.
     */
    val quickFilters = lazy {
        RegularIssueQuickFiltersVm(
            lifetime,
            initialState.quickFilter?.takeIf {
                // Branches follow the declaration order of IssueListQuickFilter
                when (it.ordinal) {
                    // An initial quick filter is kept only when the initial state holds none of
                    // the values it would set itself; e.g. ordinal 1 with a non-null initial
                    // assignee leaves the quick filter null.
                    0 -> initialState.statuses.isEmpty()
                    1 -> initialState.assignee == null
                    2 -> initialState.assignee == null && initialState.statuses.isEmpty()
                    3 -> initialState.statuses.isEmpty()
                    else -> throw NoWhenBranchMatchedException()
                }
            },
            // The quick filters compare and set the current user as a member profile.
            map(me) { (it!!.details as CUserPrincipalDetails).user.resolveOrThrow() },
            issueStatuses,
            assignee,
            createdByProfile,
            createdBy,
            dateSearch
        )
    }

    /**
     * Stays an empty list until the custom fields have loaded, and leaves out fields whose filter
     * value is empty.
     */
    val customFiltersAsState = derived(false) {
        read(this@RegularIssuesFiltersVm.customFields).valueOrNull()?.map {
            CustomFieldFilter(it.customFieldRef.resolve(), read(it.filterValue))
        }?.filter { !it.value.isEmpty() } ?: emptyList()
    }

    /**
     * Recomputed whenever any property it reads changes. firstBoardSize is filled only when the
     * combined board–sprint value is AllSprints, and quickFilter only for predefined options.
     */
    val state = derived(false) {
        State(
            assignee = read(assignee.filterValue),
            createdByProfile = read(createdByProfile.filterValue),
            createdBy = setOfNotNull(read(createdBy.filterValue)),
            creationTime = read(creationTime.filterValue),
            statuses = read(dateSearch.filterValue),
            dueDate = read(dueDate.filterValue),
            tags = read(tags.filterValue),
            topics = read(topics.filterValue),
            sprints = read(sprints.filterValue),
            boards = read(boards.filterValue),
            firstBoardSize = (read(boardSprints.derivedValue) as? BoardSprintsFilterValue.AllSprints)?.mode,
            backlog = read(backlog.filterValue),
            textSearch = read(textSearch.filterValue),
            importTransaction = read(importTransaction.filterValue),
            customFields = read(customFiltersAsState),
            quickFilter = if (quickFiltersEnabled) (read(quickFilters.value.quickFilterOption) as? QuickFilterOption.Predefined)?.quickFilter else null,
            deployment = read(deployment.filterValue),
            subscribers = setOfNotNull(read(subscribers.filterValue))
        )
    }

    /**
     * The custom field models come first, followed by the fixed filters; createdByProfile and
     * deployment are not part of this list.
     */
    val allFilters = mapLoading(this@RegularIssuesFiltersVm.customFields, CoroutineStart.DEFAULT) { customFieldVms ->
        customFieldVms + listOf<IssueFilterVm>(
            assignee,
            createdBy,
            creationTime,
            dateSearch,
            dueDate,
            tags,
            topics,
            sprints,
            boards,
            boardSprints,
            textSearch,
            backlog,
            importTransaction,
            subscribers
        )
    }

    /**
     * Combines each filter's isEmpty into one loading boolean that is true only when every filter
     * is empty.
     */
    init {
        flatMapLoading(allFilters) { filters ->
            LoadingPropertyImpl(lifetime, map(combineAll(filters.map { it.isEmpty })) { empties ->
                LoadingValue.Loaded(empties.all { it })
            })
        }
    }

    /**
     * In this initializer `customFields` is the constructor's list of field refs, so loading is
     * judged by the fields themselves rather than their filter models.
     */
    val isLoaded = derived(false) { read(issueStatuses).isLoaded() && read(customFields).isLoaded() }

    /**
     * With resetToInitialState, every filter is set back to the initialState value; otherwise each
     * filter is cleared through its own reset.
     */
    fun reset() {
        if (resetToInitialState) {
            assignee.filterValue.value = initialState.assignee
            createdByProfile.filterValue.value = initialState.createdByProfile
            createdBy.filterValue.value = initialState.createdBy.firstOrNull()
            creationTime.filterValue.value = initialState.creationTime
            dateSearch.filterValue.value = initialState.statuses
            dueDate.filterValue.value = initialState.dueDate
            tags.filterValue.value = initialState.tags
            // The merged board–sprint value is applied first, and then the sprints and boards
            // models are set directly from initialState.
            boardSprints.applyValue(resolveBoardSprints(initialState))
            sprints.filterValue.value = initialState.sprints
            boards.filterValue.value = initialState.boards
            topics.filterValue.value = initialState.topics
            textSearch.filterValue.value = initialState.textSearch
            backlog.filterValue.value = initialState.backlog

            // Custom fields are restored only once loaded; fields with no matching initial filter,
            // matched by field id, keep their current value.
            val loadedFields = customFields.value
            if (loadedFields is LoadingValue.Loaded<List<CustomFieldIssueFilterVm>>) {
                for (customFieldVm in loadedFields.value) {
                    val field = customFieldVm.customField.value
                    val initialFilter = initialState.customFields.find { it.field.id == field.id }
                    if (initialFilter != null) {
                        customFieldVm.filterValue.value = initialFilter.value
                    }
                }
            }

            importTransaction.filterValue.value = initialState.importTransaction
            subscribers.filterValue.value = initialState.subscribers.firstOrNull()
        } else {
            // Here the combined board–sprint filter is cleared by applying null rather than
            // through a reset call.
            assignee.reset()
            createdByProfile.reset()
            createdBy.reset()
            creationTime.reset()
            dateSearch.reset()
            dueDate.reset()
            tags.reset()
            sprints.reset()
            boards.reset()
            boardSprints.applyValue(null)
            topics.reset()
            textSearch.reset()
            backlog.reset()

            // Custom field filters that have not loaded yet are skipped.
            val loadedFields = customFields.value
            if (loadedFields is LoadingValue.Loaded<List<CustomFieldIssueFilterVm>>) {
                loadedFields.value.forEach { it.reset() }
            }

            importTransaction.reset()
            subscribers.reset()
        }
    }
}
