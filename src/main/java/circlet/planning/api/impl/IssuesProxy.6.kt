/*
 * Implements the Issues API on the client by turning each call into a JSON request to the "Issues"
 * service and parsing the reply into refs, records, batches or plain numbers. Every public method
 * runs inside decorator.decorate and builds its body with the private JsonBuilderContext helpers,
 * which all serialize through the service's registry, then hands it to service.call or callNotNull
 * with a parser. Live queries go through watch, which opens a flux channel under a new id, sends
 * the request carrying that id, takes the reply as the initial value and only then binds the flux
 * to the caller's lifetime. watchIssueEvents follows the same order without an initial value. The
 * transport registration in init runs when the proxy is built, so it comes before every request.
 */
package circlet.planning.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.ChatHistoryRange
import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.LoadDirection
import circlet.client.api.MessageLink
import circlet.client.api.MessagesRangePosition
import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TotalUnread
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.parse_ChatHistoryRange
import circlet.client.api.impl.parse_TotalUnread
import circlet.client.api.impl.serializePrincipalIn
import circlet.client.api.impl.serializeIssueSearchExpression
import circlet.client.api.search.IssueSearchExpression
import circlet.planning.AddIssueInfo
import circlet.planning.BatchUpdateInfo
import circlet.planning.BoardIdentifier
import circlet.planning.Checklist
import circlet.planning.ChecklistIdentifier
import circlet.planning.GroupedIssueRecords
import circlet.planning.IGrouping
import circlet.planning.IUnkeyedBatchResult
import circlet.planning.Issue
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftIdentifier
import circlet.planning.IssueEvent
import circlet.planning.IssueEventType
import circlet.planning.IssueListGrouping
import circlet.planning.IssueQuickFiltersData
import circlet.planning.IssueStatusAggregatedData
import circlet.planning.Issues
import circlet.planning.IssuesSidebarData
import circlet.planning.IssuesSorting
import circlet.planning.PlanningTag
import circlet.planning.PlanningTagIdentifier
import circlet.planning.SearchIssuesResult
import circlet.planning.SprintIdentifier
import circlet.planning.SprintRecord
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asInt
import runtime.json.elements
import runtime.json.jsonObject

/**
 * Each override maps its parameters onto the field names of one remote method. Several send a
 * parameter under a key that differs from its Kotlin name, so the request body, not the signature,
 * shows what goes out.
 */
class IssuesProxy(val service: ApiService, decorator: IssuesApiDecorators) : Issues {
    /**
     * The constructor's IssuesApiDecorators is kept only as an ApiDecorator. Every public method,
     * the watchers included, runs its whole request inside decorator.decorate, either directly or
     * through a private helper.
     */
    val decorator: ApiDecorator = decorator

    init {
        // Runs once per proxy, in the constructor, so the registration has happened before any
        // request or flux below goes out.
        service.transport.register("Issues", "e99726bc55c03852e54050f15ec602e506f6f951")
    }

    /**
     * A getter, not a stored field: each use reads service.serializationRegistry again instead of
     * keeping a copy taken at construction.
     */
    private val registry get() = service.serializationRegistry

    /**
     * The put helpers write one value under a key, as a nested object or array, through the
     * registry's serializers. They are extensions so that any jsonObject block below can call
     * them.
     */
    private fun JsonBuilderContext.putProject(key: String, value: ProjectIdentifier) = putObject(key) { serializeProjectIdentifier(value, this, registry) }

    private fun JsonBuilderContext.putIssue(key: String, value: IssueIdentifier) = putObject(key) { serializeIssueIdentifier(value, this, registry) }

    private fun JsonBuilderContext.putBatch(value: BatchInfo) = putObject("batchInfo") { serializeBatchInfo(value, this, registry) }

    /**
     * The array is written even when empty: an empty identifier array gives [], never a missing
     * key.
     */
    private fun JsonBuilderContext.putProjects(key: String, values: Array<out ProjectIdentifier>) =
        putArray(key) { values.forEach { addObject { serializeProjectIdentifier(it, this, registry) } } }

    private fun JsonBuilderContext.putProfiles(key: String, values: Array<out ProfileIdentifier>) =
        putArray(key) { values.forEach { addObject { serializeProfileIdentifier(it, this, registry) } } }

    /**
     * Strings are added as given, in the collection's iteration order.
     */
    private fun JsonBuilderContext.putStrings(key: String, values: Collection<String>) = putArray(key) { values.forEach { addString(it) } }

    /** A list of references goes out as the records' ids; null items and a null list are left out. */
    private fun JsonBuilderContext.putRefs(key: String, values: Collection<Ref<*>?>?) {
        // Returning before putArray is what leaves the key out; an empty, non-null list still
        // writes []. Example: refs with ids "a", null and "b" give ["a","b"], so item positions
        // are not kept.
        values ?: return
        putArray(key) { values.forEach { ref -> ref?.let { addString(it.id) } } }
    }

    private fun JsonBuilderContext.putDate(key: String, value: KotlinXDate?) {
        // A null date writes nothing; otherwise the key holds the date's ISO string.
        value?.let { putString(key, it.toIsoString()) }
    }

    private fun JsonBuilderContext.putDateTime(key: String, value: KotlinXDateTime?) {
        // Date-times go out as a long of epoch milliseconds rather than a string; a null value
        // leaves the key out.
        value?.let { putLong(key, it.toEpochMillis()) }
    }

    /** An option writes whether it holds a value, and the value when there is one. */
    private fun <T> JsonBuilderContext.putOption(key: String, value: KOption<T>, write: JsonBuilderContext.(T & Any) -> Unit) =
        putObject(key) {
            // hasValue is written for every option, so the key itself is always present in the
            // body.
            putBoolean(value.hasValue, "hasValue")
            // The value key follows only when the option holds a non-null value. Example: a title
            // option holding "Fix" gives {"hasValue":true,"value":"Fix"}; one with hasValue true
            // and a null value gives only {"hasValue":true}.
            value.value?.let { write(it) }
        }

    /**
     * Parses one element as a reference to an Issue record, using the given call context.
     */
    private suspend fun issueRef(json: JsonElement, context: CallContext): Ref<Issue> = parseRef(json, context, "Issue")

    /**
     * The cast requires the reply to be a JSON array, and any other element throws here. Items are
     * mapped in order, so the list lines up with the reply array.
     */
    private suspend fun issueRefs(json: JsonElement, context: CallContext): List<Ref<Issue>?> =
        (json as JsonArray).elements().map { issueRef(it, context) }

    /**
     * Same as issueRefs but for IssueStatus, returned as an array because the status methods
     * return Array<Ref<IssueStatus>>.
     */
    private suspend fun statusRefs(json: JsonElement, context: CallContext): Array<Ref<IssueStatus>> =
        (json as JsonArray).elements().map { parseRef<IssueStatus>(it, context, "IssueStatus") }.toTypedArray()

    /**
     * A live query: the channel for the pushed values is opened before the request that names its
     * flux id goes out, the request's reply is the initial value, and the flux ends with [lifetime].
     */
    private suspend fun <T : Any> watch(
        method: String,
        lifetime: LifetimeSource,
        body: JsonObjectWrapper,
        parser: suspend (JsonElement, CallContext) -> T
    ): InitializedChannel<T, T> {
        // The id joins the method name with service.nextId(), so each watch call asks the service
        // for a new number rather than reusing one.
        val fluxId = FluxId<T>("Issues::$method/${service.nextId()}")
        // The channel is opened first. Each pushed packet gets a newly created call context and is
        // parsed by the same parser as the initial reply.
        val channel = fluxId.openFluxChannel(service, lifetime) { p ->
            val context = createCallContext(service)
            ParseResult(parser(p.json, context), context, null)
        }
        // The request carries the flux id in its PacketMeta and goes to "flux/Issues" rather than
        // "Issues". If this call throws, the exception leaves watch before bindFluxLifetime runs.
        val initial = service.callNotNull("flux/Issues", method, body, false, PacketMeta(fluxId.fluxId, 1), parser)
        // Reached only after callNotNull returned, so the flux is bound to the lifetime once the
        // initial value is in hand.
        fluxId.bindFluxLifetime(service, lifetime)
        // The caller gets the parsed reply as the current value together with the channel for
        // later pushes.
        return InitializedChannel(channel, initial)
    }

    /**
     * Sends the project to issueStatusesUsedInProjectLive. The initial value and every push are
     * parsed by statusRefs, as in watchStatusOptions and listIssues.
     */
    override suspend fun watchIssueStatuses(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> =
        decorator.decorate {
            watch("issueStatusesUsedInProjectLive", lifetime, jsonObject { putProject("project", projectIdentifier) }) { json, context -> statusRefs(json, context) }
        }

    /**
     * Differs from watchIssueStatuses only in the remote method, issueStatusesLive.
     */
    override suspend fun watchStatusOptions(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> =
        decorator.decorate {
            watch("issueStatusesLive", lifetime, jsonObject { putProject("project", projectIdentifier) }) { json, context -> statusRefs(json, context) }
        }

    /**
     * The value here is one IssueStatus ref rather than an array, and each push is parsed the same
     * way.
     */
    override suspend fun watchDefaultStatus(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<Ref<IssueStatus>, Ref<IssueStatus>> =
        decorator.decorate {
            watch("issueDefaultStatusLive", lifetime, jsonObject { putProject("project", projectIdentifier) }) { json, context -> parseRef<IssueStatus>(json, context, "IssueStatus") }
        }

    /**
     * The call context is unused: quick filter data is parsed from the JSON alone.
     */
    override suspend fun watchQuickFilters(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData> =
        decorator.decorate {
            watch("issueQuickFiltersDataLive", lifetime, jsonObject { putProject("project", projectIdentifier) }) { json, context ->
                parseIssueQuickFilters(json)
            }
        }

    /**
     * Same parser as watchQuickFilters, but the body holds the projects as an array, which is
     * empty when the list is empty.
     */
    override suspend fun watchQuickFilterList(lifetime: LifetimeSource, projects: List<ProjectIdentifier>): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData> =
        decorator.decorate {
            watch("issueQuickFiltersDataForProjectsLive", lifetime, jsonObject { putProjects("projects", projects.toTypedArray()) }) { json, context ->
                parseIssueQuickFilters(json)
            }
        }

    /** With no project the body is an empty object. */
    override suspend fun watchIssuesSidebar(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier?): InitializedChannel<IssuesSidebarData, IssuesSidebarData> =
        decorator.decorate {
            watch("issuesSidebarDataLive", lifetime, jsonObject { projectIdentifier?.let { putProject("project", it) } }) { json, context ->
                parseSidebarData(json, context)
            }
        }

    /**
     * The flag check runs first, so a server without global issues gets no subscription. A null
     * list leaves its key out, while an empty list sends an empty array.
     */
    override suspend fun watchIssueStatusCounts(lifetime: LifetimeSource, queries: List<String>?, projects: List<ProjectIdentifier>?): InitializedChannel<Array<IssueStatusAggregatedData>, Array<IssueStatusAggregatedData>> =
        decorator.decorate {
            requireApiFlag(Issues.Flags.GlobalIssues, service)
            val body = jsonObject {
                // The queries parameter is sent under the key statusNames.
                queries?.let { putStrings("statusNames", it) }
                // The project list is copied to an array because putProjects takes one.
                projects?.let { putProjects("projects", it.toTypedArray()) }
            }
            // Aggregated data is parsed from the JSON alone, without the call context.
            watch("issueStatusesAggregatedDataLive", lifetime, body) { json, context ->
                parseIssueStatusAggregatedData(json)
            }
        }

    /**
     * Events come only after the subscription: the request has no initial value, and the bare
     * channel is returned. Event types go out by constant name.
     */
    override suspend fun watchIssueEvents(lifetime: LifetimeSource, projects: List<ProjectIdentifier>, eventTypes: List<IssueEventType>): ReceiveChannel<IssueEvent> =
        decorator.decorate {
            val body = jsonObject {
                putProjects("projects", projects.toTypedArray())
                putStrings("types", eventTypes.map { it.name })
            }
            // Built like the ids in watch, with the issueEventsLive method name in it.
            val fluxId = FluxId<IssueEvent>("Issues::issueEventsLive/${service.nextId()}")
            val channel = fluxId.openFluxChannel(service, lifetime) { p ->
                val context = createCallContext(service)
                // Every push is parsed as one IssueEvent record.
                ParseResult(parseRecord<IssueEvent>(p.json, context, "IssueEvent"), context, null)
            }
            // call with no parser, so the reply is not read. The flux id travels in the
            // PacketMeta, as in watch.
            service.call("flux/Issues", "issueEventsLive", body, false, PacketMeta(fluxId.fluxId, 1))
            // As in watch, binding runs only after the request returned.
            fluxId.bindFluxLifetime(service, lifetime)
            channel
        }

    override suspend fun findIssue(query: String, withDeleted: Boolean?): Ref<Issue>? = decorator.decorate {
        val body = jsonObject {
            // The query string is sent under the key url.
            putString("url", query)
            // withDeleted is written only when non-null, so null sends no withDeleted key at all.
            withDeleted?.let { putBoolean(it, "withDeleted") }
        }
        // call rather than callNotNull here, which matches the nullable Ref<Issue>? this method
        // returns.
        service.call("Issues", "issueByUrl", body, true) { json, context -> issueRef(json, context) }
    }

    override suspend fun findIssues(issueIdentifiers: List<IssueIdentifier>, withDeleted: Boolean?): List<Ref<Issue>?> = decorator.decorate {
        val body = jsonObject {
            // Identifiers go out in list order, each as a nested object; an empty list writes [].
            putArray("issues") { issueIdentifiers.forEach { addObject { serializeIssueIdentifier(it, this, registry) } } }
            withDeleted?.let { putBoolean(it, "withDeleted") }
        }
        // The reply array is parsed item by item, and the returned list may hold nulls, one entry
        // per reply item.
        service.callNotNull("Issues", "issuesByIdentifiers", body, true) { json, context -> issueRefs(json, context) }
    }

    override suspend fun listGroupedIssues(batchInfo: BatchInfo, projectIdentifier: ProjectIdentifier.Id, assigneeIds: Array<ProfileIdentifier>, assigneeId: ProfileIdentifier?, sprints: MutableList<Ref<SprintRecord>?>, query: Array<String>, text: String?, search: String?, order: IssuesSorting, statuses: MutableList<Ref<IssueStatus>>, tags: MutableList<Ref<PlanningTag>>, issues: MutableList<Ref<Issue>?>, checklists: MutableList<Ref<Checklist>?>?, filter: String?, updatedBefore: KotlinXDateTime?, updatedAfter: KotlinXDateTime?, dueAfter: KotlinXDate?, dueBefore: KotlinXDate?, members: MutableList<Ref<TD_MemberProfile>>?, grouping: IssueListGrouping?, groupBy: String?): IGrouping<IssueStatus, Issue> =
        decorator.decorate {
            val body = jsonObject {
                putBatch(batchInfo)
                putProject("project", projectIdentifier)
                // assigneeIds always writes an array, while the single assigneeId below is written
                // only when non-null.
                putProfiles("assigneeIds", assigneeIds)
                assigneeId?.let { putObject("assigneeId") { serializeProfileIdentifier(it, this, registry) } }
                // sprints, statuses, tags, issues, checklists and members go out as id arrays
                // through putRefs. Null items are dropped, and a null checklists or members list
                // leaves its key out.
                putRefs("sprints", sprints)
                putStrings("query", query.asList())
                putString("text", text)
                putString("search", search)
                // The sorting enum is sent by its constant name; grouping below is sent the same
                // way, but only when given.
                putString("sorting", order.name)
                putRefs("statuses", statuses)
                putRefs("tags", tags)
                putRefs("issues", issues)
                putRefs("checklists", checklists)
                putString("filter", filter)
                // updatedBefore and updatedAfter are epoch milliseconds, dueAfter and dueBefore
                // ISO date strings, and each null one is left out.
                putDateTime("updatedBefore", updatedBefore)
                putDateTime("updatedAfter", updatedAfter)
                putDate("dueAfter", dueAfter)
                putDate("dueBefore", dueBefore)
                putRefs("members", members)
                grouping?.let { putString("grouping", it.name) }
                putString("groupBy", groupBy)
            }
            // The whole reply is parsed as one IGrouping<IssueStatus, Issue> record.
            service.callNotNull("Issues", "issues", body, true) { json, context -> parseRecord<IGrouping<IssueStatus, Issue>>(json, context, "IGrouping") }
        }

    override suspend fun searchIssues(batchInfo: BatchInfo, projectIds: Array<ProjectIdentifier>, assigneeIds: Array<ProfileIdentifier>, query: Array<String>, text: String?, order: IssuesSorting, withDeleted: Boolean, statuses: MutableList<Ref<IssueStatus>>?, tags: MutableList<Ref<PlanningTag>>?, filter: String?, updatedBefore: KotlinXDateTime?, updatedAfter: KotlinXDateTime?, dueAfter: KotlinXDate?, dueBefore: KotlinXDate?, extra: MutableList<Ref<TD_MemberProfile>>?): Batch<Ref<Issue>> =
        decorator.decorate {
            val body = jsonObject {
                putBatch(batchInfo)
                // Unlike listGroupedIssues, the projects go out as an array of objects, and there
                // is no single project key.
                putProjects("projects", projectIds)
                putProfiles("assigneeIds", assigneeIds)
                putStrings("query", query.asList())
                putString("text", text)
                putString("sorting", order.name)
                // withDeleted is a plain Boolean here, so it is always written.
                putBoolean(withDeleted, "withDeleted")
                putRefs("statuses", statuses)
                putRefs("tags", tags)
                putString("filter", filter)
                putDateTime("updatedBefore", updatedBefore)
                putDateTime("updatedAfter", updatedAfter)
                putDate("dueAfter", dueAfter)
                putDate("dueBefore", dueBefore)
                // The extra parameter fills the members key.
                putRefs("members", extra)
            }
            // Sent to issuesFTS; the reply is one page of issue refs.
            service.callNotNull("Issues", "issuesFTS", body, true) { json, context -> parseRefBatch<Issue>(json, context, "Issue") }
        }

    /**
     * The issue list's filters, with the field names and forms the issuesFTS and backlogIssues
     * requests write; null list items go out as JSON nulls so that positions are kept.
     */
    private fun JsonBuilderContext.putIssueListFilters(batchInfo: BatchInfo, project: ProjectIdentifier, assigneeIds: Array<ProfileIdentifier?>, createdByProfile: ProfileIdentifier?, createdBy: List<PrincipalIn>, statuses: Array<String>, query: String?, sorting: IssuesSorting?, tags: List<String?>, sprints: List<SprintIdentifier?>, boards: List<BoardIdentifier?>, customFields: List<String>?, importTransaction: String?, creationTimeFrom: KotlinXDateTime?, creationTimeTo: KotlinXDateTime?, dueDateFrom: KotlinXDate?, dueDateTo: KotlinXDate?, topics: List<String>?, deployment: String?, filter: String?) {
        putBatch(batchInfo)
        putProject("project", project)
        // Example: assigneeIds [p, null] give a two-item array, p's object first and then null.
        // The key is assigneeId, singular, even though it holds the array.
        putArray("assigneeId") { assigneeIds.forEach { id -> if (id != null) addObject { serializeProfileIdentifier(id, this, registry) } else addString(null) } }
        // createdByProfileId is left out when null, while createdBy always writes an array of
        // principals.
        createdByProfile?.let { putObject("createdByProfileId") { serializeProfileIdentifier(it, this, registry) } }
        putArray("createdBy") { createdBy.forEach { addObject { serializePrincipalIn(it, this, registry) } } }
        putStrings("statuses", statuses.asList())
        putString("query", query)
        // Sorting is optional here, unlike in searchIssues; null leaves the key out.
        sorting?.let { putString("sorting", it.name) }
        putArray("tags") { tags.forEach { addString(it) } }
        putArray("sprints") { sprints.forEach { id -> if (id != null) addObject { serializeSprintIdentifier(id, this, registry) } else addString(null) } }
        putArray("boards") { boards.forEach { id -> if (id != null) addObject { serializeBoardIdentifier(id, this, registry) } else addString(null) } }
        // For customFields and topics, null leaves the key out and an empty list writes [].
        customFields?.let { putStrings("customFields", it) }
        putString("importTransaction", importTransaction)
        // Creation times are ISO strings written through putString, not the epoch milliseconds
        // that putDateTime writes elsewhere.
        putString("creationTimeFrom", creationTimeFrom?.toIsoString())
        putString("creationTimeTo", creationTimeTo?.toIsoString())
        putDate("dueDateFrom", dueDateFrom)
        putDate("dueDateTo", dueDateTo)
        topics?.let { putStrings("topics", it) }
        putString("deployment", deployment)
        putString("filter", filter)
    }

    override suspend fun searchGroupedIssues(batchInfo: BatchInfo, project: ProjectIdentifier, assigneeIds: Array<ProfileIdentifier?>, createdByProfile: ProfileIdentifier?, createdBy: List<PrincipalIn>, statuses: Array<String>, query: String?, sorting: IssuesSorting?, descending: Boolean, tags: List<String?>, sprints: List<SprintIdentifier?>, boards: List<BoardIdentifier?>, customFields: List<String>?, importTransaction: String?, creationTimeFrom: KotlinXDateTime?, creationTimeTo: KotlinXDateTime?, dueDateFrom: KotlinXDate?, dueDateTo: KotlinXDate?, topics: List<String>?, deployment: String?, filter: String?, subscribers: List<PrincipalIn?>): Batch<Ref<Issue>> =
        decorator.decorate {
            val body = jsonObject {
                putIssueListFilters(batchInfo, project, assigneeIds, createdByProfile, createdBy, statuses, query, sorting, tags, sprints, boards, customFields, importTransaction, creationTimeFrom, creationTimeTo, dueDateFrom, dueDateTo, topics, deployment, filter)
                // Only this method writes descending and subscribers. Subscribers keep null items
                // as nulls, as the shared filter arrays do.
                putBoolean(descending, "descending")
                putArray("subscribers") { subscribers.forEach { p -> if (p != null) addObject { serializePrincipalIn(p, this, registry) } else addString(null) } }
            }
            // This method and searchIssuesLegacy both send to findIssues; their bodies differ only
            // in the keys written after the shared filters.
            service.callNotNull("Issues", "findIssues", body, true) { json, context -> parseRefBatch<Issue>(json, context, "Issue") }
        }

    override suspend fun searchIssuesLegacy(batchInfo: BatchInfo, project: ProjectIdentifier, assigneeIds: Array<ProfileIdentifier?>, createdByProfile: ProfileIdentifier?, createdBy: List<PrincipalIn>, statuses: Array<String>, tagId: String?, query: String?, sorting: IssuesSorting?, tags: List<String?>, sprints: List<SprintIdentifier?>, boards: List<BoardIdentifier?>, customFields: List<String>?, importTransaction: String?, creationTimeFrom: KotlinXDateTime?, creationTimeTo: KotlinXDateTime?, dueDateFrom: KotlinXDate?, dueDateTo: KotlinXDate?, topics: List<String>?, deployment: String?, filter: String?): Batch<Ref<Issue>> =
        decorator.decorate {
            val body = jsonObject {
                putIssueListFilters(batchInfo, project, assigneeIds, createdByProfile, createdBy, statuses, query, sorting, tags, sprints, boards, customFields, importTransaction, creationTimeFrom, creationTimeTo, dueDateFrom, dueDateTo, topics, deployment, filter)
                // tagId is the one key this method adds to the shared filters.
                putString("tagId", tagId)
            }
            service.callNotNull("Issues", "findIssues", body, true) { json, context -> parseRefBatch<Issue>(json, context, "Issue") }
        }

    override suspend fun searchIssuesByExpression(query: IssueSearchExpression?, grouping: IssueListGrouping?, order: IssuesSorting, batchInfo: BatchInfo, mutateInplace: Boolean): SearchIssuesResult =
        decorator.decorate {
            val body = jsonObject {
                // expression is left out when query is null; grouping is likewise written only
                // when given.
                query?.let { putObject("expression") { serializeIssueSearchExpression(it, this, registry) } }
                grouping?.let { putString("grouping", it.name) }
                putString("sorting", order.name)
                putBatch(batchInfo)
                // The mutateInplace flag is sent under the key statsOnly.
                putBoolean(mutateInplace, "statsOnly")
            }
            // The reply is parsed by parseSearchIssuesResult with the call context.
            service.callNotNull("Issues", "issuesSearch", body, true) { json, context -> parseSearchIssuesResult(json, context) }
        }

    /** The issue channel's unread mentions since the read time (all of them without one). */
    override suspend fun getUnreadIssuesStatus(query: String, updated: KotlinXDateTime?, withDeleted: Boolean): TotalUnread =
        unreadCount("getUnreadIssueMentionsCount", query, updated, withDeleted)

    /** The issue channel's unread comments since the read time (all of them without one). */
    override suspend fun getUnreadIssueCounts(query: String, updated: KotlinXDateTime?, withDeleted: Boolean): TotalUnread =
        unreadCount("getUnreadIssueCommentsCount", query, updated, withDeleted)

    /**
     * Shared by both unread counters: the callers' query, updated and withDeleted arrive here as
     * channel, readTime and includeInitialMessage, and only the method name differs.
     */
    private suspend fun unreadCount(method: String, channel: String, readTime: KotlinXDateTime?, includeInitialMessage: Boolean): TotalUnread =
        decorator.decorate {
            val body = jsonObject {
                putString("channel", channel)
                // A null readTime leaves the key out; otherwise it is sent as epoch milliseconds.
                putDateTime("readTime", readTime)
                putBoolean(includeInitialMessage, "includeInitialMessage")
            }
            // The count is parsed from the JSON alone, and the context is unused.
            service.callNotNull("Issues", method, body, true) { json, context -> parse_TotalUnread(json) }
        }

    /**
     * Comments are paged through loadIssueComments; the system-message variant below uses
     * loadIssueMentions with the same body.
     */
    override suspend fun loadIssueMessages(channel: String, from: KotlinXDateTimeImpl?, batchSize: Int, direction: LoadDirection, inclusive: Boolean): ChatHistoryRange =
        messagePage("loadIssueComments", channel, from, batchSize, direction, inclusive)

    override suspend fun loadIssueSystemMessages(channel: String, from: KotlinXDateTimeImpl?, batchSize: Int, direction: LoadDirection, inclusive: Boolean): ChatHistoryRange =
        messagePage("loadIssueMentions", channel, from, batchSize, direction, inclusive)

    /**
     * batchSize arrives here as limit and inclusive as includeInitialMessage.
     */
    private suspend fun messagePage(method: String, channel: String, from: KotlinXDateTime?, limit: Int, direction: LoadDirection, includeInitialMessage: Boolean): ChatHistoryRange =
        decorator.decorate {
            val body = jsonObject {
                putString("channel", channel)
                // from is sent as epoch milliseconds, and a null from leaves the key out, so the
                // page has no starting time.
                putDateTime("from", from)
                putInt(limit, "limit")
                // direction is sent by its constant name.
                putString("direction", direction.name)
                putBoolean(includeInitialMessage, "includeInitialMessage")
            }
            service.callNotNull("Issues", method, body, true) { json, context -> parse_ChatHistoryRange(json, context) }
        }

    /**
     * Comments use rangeIssueComments and system messages rangeIssueMentions; both build their
     * body in messageRange.
     */
    override suspend fun getIssueMessagesRange(channel: String, position: MessagesRangePosition, batchSize: Int, inclusive: Boolean): ChatHistoryRange =
        messageRange("rangeIssueComments", channel, position, batchSize, inclusive)

    override suspend fun getIssueSystemMessagesRange(channel: String, position: MessagesRangePosition, batchSize: Int, inclusive: Boolean): ChatHistoryRange =
        messageRange("rangeIssueMentions", channel, position, batchSize, inclusive)

    /** The count is sent under "limit"; the position is a nested object. */
    private suspend fun messageRange(method: String, channel: String, position: MessagesRangePosition, limit: Int, includeInitialMessage: Boolean): ChatHistoryRange =
        decorator.decorate {
            val body = jsonObject {
                putString("channel", channel)
                putObject("position") { serializeMessagesRangePosition(position, this, registry) }
                putInt(limit, "limit")
                putBoolean(includeInitialMessage, "includeInitialMessage")
            }
            service.callNotNull("Issues", method, body, true) { json, context -> parse_ChatHistoryRange(json, context) }
        }

    override suspend fun addIssue(project: ProjectIdentifier.Id, name: String, body: String?, assigneeId: ProfileIdentifier.Id?, status: String, dueDate: KotlinXDate?, tags: MutableList<Ref<PlanningTag>>, sprints: MutableList<Ref<SprintRecord>?>, issues: MutableList<Ref<Issue>?>, members: MutableList<Ref<TD_MemberProfile>>?, messageLink: MessageLink?, attachments: ArrayList<AttachmentIn>?, checklist: ArrayList<Ref<Checklist>?>?, issueFields: ArrayList<CustomFieldInputValue>?): Int =
        decorator.decorate {
            val request = jsonObject {
                putProject("project", project)
                // name is sent as title and body as description.
                putString("title", name)
                putString("description", body)
                // The assignee key is written only when assigneeId is non-null.
                assigneeId?.let { putObject("assignee") { serializeProfileIdentifier(it, this, registry) } }
                putString("status", status)
                putDate("dueDate", dueDate)
                // Ref lists go out as id arrays. A null members or checklist list leaves its key
                // out, and an empty one writes [].
                putRefs("tags", tags)
                putRefs("sprints", sprints)
                putRefs("issues", issues)
                putRefs("members", members)
                messageLink?.let { putObject("fromMessage") { serializeMessageLink(it, this, registry) } }
                // attachments and customFields go out as object arrays, each key left out when its
                // list is null.
                attachments?.let { list -> putArray("attachments") { list.forEach { addObject { serializeAttachmentIn(it, this, registry) } } } }
                putRefs("checklists", checklist)
                issueFields?.let { list -> putArray("customFields") { list.forEach { addObject { serializeCustomFieldInputValue(it, this, registry) } } } }
            }
            // Goes to the same newIssue method as createIssue, but the reply is read as a plain
            // Int and the context is ignored.
            service.callNotNull("Issues", "newIssue", request, true) { json, _ -> json.asInt() }
        }

    override suspend fun createIssue(project: ProjectIdentifier, title: String, description: String?, assignee: ProfileIdentifier?, status: String, dueDate: KotlinXDate?, tags: List<String>, checklists: List<String>, sprints: List<SprintIdentifier>, attachments: List<AttachmentIn>?, fromMessage: MessageLink?, customFields: List<CustomFieldInputValue>?, topics: List<String>?, parents: List<IssueIdentifier>?): Ref<Issue> =
        decorator.decorate {
            // Optional values are left out when null; tags, checklists and sprints always go, an
            // empty list as an empty array.
            val request = jsonObject {
                putProject("project", project)
                putString("title", title)
                description?.let { putString("description", it) }
                assignee?.let { putObject("assignee") { serializeProfileIdentifier(it, this, registry) } }
                putString("status", status)
                // A null due date leaves the key out.
                putDate("dueDate", dueDate)
                putStrings("tags", tags)
                putStrings("checklists", checklists)
                // Sprints are identifier objects here, whereas addIssue sends sprint refs as id
                // strings.
                putArray("sprints") { sprints.forEach { addObject { serializeSprintIdentifier(it, this, registry) } } }
                attachments?.let { list -> putArray("attachments") { list.forEach { addObject { serializeAttachmentIn(it, this, registry) } } } }
                fromMessage?.let { putObject("fromMessage") { serializeMessageLink(it, this, registry) } }
                customFields?.let { list -> putArray("customFields") { list.forEach { addObject { serializeCustomFieldInputValue(it, this, registry) } } } }
                topics?.let { putStrings("topics", it) }
                // parents, when given, are issue identifier objects in list order.
                parents?.let { list -> putArray("parents") { list.forEach { addObject { serializeIssueIdentifier(it, this, registry) } } } }
            }
            // The reply is parsed as an Issue ref.
            service.callNotNull("Issues", "newIssue", request, true) { json, context -> parseRef<Issue>(json, context, "Issue") }
        }

    override suspend fun addIssues(project: ProjectIdentifier.Id, issues: ArrayList<AddIssueInfo>): IUnkeyedBatchResult = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            // Each AddIssueInfo is written by the registry's generic serialize with its class, not
            // by a dedicated serializer.
            putArray("issues") { issues.forEach { addObject { registry.serialize(it, AddIssueInfo::class, this) } } }
        }
        // One IUnkeyedBatchResult record comes back for the whole list.
        service.callNotNull("Issues", "addIssues", body, true) { json, context -> parseRecord<IUnkeyedBatchResult>(json, context, "IUnkeyedBatchResult") }
    }

    /** The project is a nested object and the number a plain integer. */
    override suspend fun getIssue(project: ProjectIdentifier, number: Int, recycled: Boolean, parents: Boolean?): Ref<Issue> = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            putInt(number, "number")
            // recycled is sent under the key resolveAlias.
            putBoolean(recycled, "resolveAlias")
            // parents is sent under the key withDeleted, and only when non-null; null leaves that
            // key out.
            parents?.let { putBoolean(it, "withDeleted") }
        }
        // The reply is parsed as an Issue ref.
        service.callNotNull("Issues", "issueByNumber", body, true) { json, context -> issueRef(json, context) }
    }

    override suspend fun fetchIssue(project: ProjectIdentifier, number: IssueIdentifier, withDeleted: Boolean): Ref<Issue> = decorator.decorate {
        val body = jsonObject {
            // Sent to findIssue with the identifier under issueId; withDeleted is always written.
            putProject("project", project)
            putIssue("issueId", number)
            putBoolean(withDeleted, "withDeleted")
        }
        service.callNotNull("Issues", "findIssue", body, true) { json, context -> issueRef(json, context) }
    }

    override suspend fun updateIssue(project: ProjectIdentifier, issueId: IssueIdentifier, title: KOption<String>, description: KOption<String?>, assignee: KOption<String?>, status: KOption<String>, dueDate: KOption<KotlinXDate?>, customFieldValues: List<CustomFieldInputValue>, notifySubscribers: Boolean) =
        decorator.decorate {
            // The fields and their order as IssuesProxyEditIssueResult writes the editIssue request.
            val request = jsonObject {
                putProject("project", project)
                putIssue("issueId", issueId)
                // Each field is an option object. A title with hasValue false writes only that
                // flag, while description, assignee and dueDate can hold null and then write
                // hasValue with no value key.
                putOption("title", title) { putString("value", it) }
                putOption("description", description) { putString("value", it) }
                putOption("assignee", assignee) { putString("value", it) }
                putOption("status", status) { putString("value", it) }
                // Inside its option, the due date is an ISO date string, and it is left out when
                // null.
                putOption("dueDate", dueDate) { putDate("value", it) }
                // Custom field values are a plain list, not an option, so the key always appears,
                // as [] when the list is empty.
                putArray("customFields") { customFieldValues.forEach { addObject { serializeCustomFieldInputValue(it, this, registry) } } }
                putBoolean(notifySubscribers, "notifySubscribers")
            }
            // No parser is passed, so the reply is not read.
            service.call("Issues", "editIssue", request, true)
        }

    override suspend fun getNextIssueNumber(project: ProjectIdentifier): Int = decorator.decorate {
        // The body holds only the project, and the reply is read as an Int.
        service.callNotNull("Issues", "getNextIssueNumber", jsonObject { putProject("project", project) }, true) { json, _ -> json.asInt() }
    }

    override suspend fun updateIssues(project: ProjectIdentifier, issues: ArrayList<BatchUpdateInfo>) = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            // Each BatchUpdateInfo is written by the registry's generic serialize; the request
            // goes to updateIssueStatuses.
            putArray("issues") { issues.forEach { addObject { registry.serialize(it, BatchUpdateInfo::class, this) } } }
        }
        service.call("Issues", "updateIssueStatuses", body, true)
    }

    override suspend fun removeIssue(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, codeReviewIds: List<ReviewIdentifier>) = decorator.decorate {
        // The fields as IssuesProxyRemoveCodeReviewLinksResult writes the removeCodeReviewLinks request.
        val body = jsonObject {
            putProject("project", project)
            putIssue("issueId", number)
            // An empty codeReviewIds list still writes [].
            putArray("codeReviewIds") { codeReviewIds.forEach { addObject { serializeReviewIdentifier(it, this, registry) } } }
        }
        service.call("Issues", "removeCodeReviewLinks", body, true)
    }

    override suspend fun removeIssueAttachment(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, attachment: String) = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            putIssue("issueId", number)
            // The attachment string is sent as given, under attachment.
            putString("attachment", attachment)
        }
        // Sent to removeIssueTag; the reply is not read.
        service.call("Issues", "removeIssueTag", body, true)
    }

    override suspend fun addIssueComment(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, body: String) = decorator.decorate {
        val request = jsonObject {
            putProject("project", project)
            putIssue("issueId", number)
            // The text is sent under the key body.
            putString("body", body)
        }
        // Sent to addIssueTag; the reply is not read.
        service.call("Issues", "addIssueTag", request, true)
    }

    override suspend fun restoreIssue(project: ProjectIdentifier, number: IssueIdentifier) = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            // Only the project and the issue identifier are sent.
            putIssue("issueId", number)
        }
        service.call("Issues", "restoreIssue", body, true)
    }

    override suspend fun reorderIssues(projectIdentifier: ProjectIdentifier.Id, issues: List<IssueIdentifier>, topics: List<String>, notifySubscribers: Boolean) =
        decorator.decorate {
            // As IssuesProxyBulkUpdateIssuesTopicsResult writes the bulkUpdateIssuesTopics request.
            val body = jsonObject {
                putProject("project", projectIdentifier)
                putArray("issues") { issues.forEach { addObject { serializeIssueIdentifier(it, this, registry) } } }
                // Topic strings go out in list order; an empty list writes [].
                putStrings("topics", topics)
                putBoolean(notifySubscribers, "notifySubscribers")
            }
            service.call("Issues", "bulkUpdateIssuesTopics", body, true)
        }

    /** One page of the project's hierarchical tags that match the query. */
    override suspend fun queryIssues(projectId: ProjectIdentifier.Id, query: String?, batch: BatchInfo): Batch<Ref<PlanningTag>> = decorator.decorate {
        val body = jsonObject {
            putProject("project", projectId)
            // query is passed to putString whether or not it is null.
            putString("query", query)
            putBatch(batch)
        }
        // The reply is one page of PlanningTag refs.
        service.callNotNull("Issues", "hierarchicalTags", body, true) { json, context -> parseRefBatch<PlanningTag>(json, context, "PlanningTag") }
    }

    override suspend fun deleteIssue(project: ProjectIdentifier, number: IssueIdentifier.Id) = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            // Only the project and the issue identifier are sent, and no reply is read.
            putIssue("issueId", number)
        }
        service.call("Issues", "deleteIssue", body, true)
    }

    /**
     * The flag check runs before any body is built. Optional single values are left out when null;
     * lists are always written, an empty one as an empty array.
     */
    override suspend fun createIssueDraft(project: ProjectIdentifier, status: IssueStatusIdentifier?, name: String, body: String?, attachments: List<AttachmentIn>, parent: ProfileIdentifier?, dueDate: KotlinXDate?, tags: List<PlanningTagIdentifier>, checklist: List<ChecklistIdentifier>, sprints: List<SprintIdentifier>, issues: List<IssueIdentifier>, customFields: List<CustomFieldInputValue>, source: MessageLink?): Ref<IssueDraft> =
        decorator.decorate {
            requireApiFlag(Issues.Flags.IssueDraftsV2, service)
            val request = jsonObject {
                putProject("project", project)
                // status is an identifier object, written only when given.
                status?.let { putObject("status") { serializeIssueStatusIdentifier(it, this, registry) } }
                putString("title", name)
                body?.let { putString("description", it) }
                putArray("attachments") { attachments.forEach { addObject { serializeAttachmentIn(it, this, registry) } } }
                // The parent profile is written under the key assignee.
                parent?.let { putObject("assignee") { serializeProfileIdentifier(it, this, registry) } }
                // The due date goes out as its ISO date string.
                putDate("dueDate", dueDate)
                putArray("tags") { tags.forEach { addObject { serializePlanningTagIdentifier(it, this, registry) } } }
                putArray("checklists") { checklist.forEach { addObject { serializeChecklistIdentifier(it, this, registry) } } }
                putArray("sprints") { sprints.forEach { addObject { serializeSprintIdentifier(it, this, registry) } } }
                // The issues list fills the parents key.
                putArray("parents") { issues.forEach { addObject { serializeIssueIdentifier(it, this, registry) } } }
                putArray("customFields") { customFields.forEach { addObject { serializeCustomFieldInputValue(it, this, registry) } } }
                source?.let { putObject("fromMessage") { serializeMessageLink(it, this, registry) } }
            }
            // The reply is parsed by parse_Ref_IssueDraft.
            service.callNotNull("Issues", "newIssueDraftV2", request, true) { json, context -> parse_Ref_IssueDraft(json, context) }
        }

    override suspend fun removeIssueDraft(draftId: String, ignoreMissing: Boolean) = decorator.decorate {
        val body = jsonObject {
            // The draft id is a bare string here, while the other draft methods write an
            // IssueDraftIdentifier object.
            putString("draftId", draftId)
            // ignoreMissing is always sent.
            putBoolean(ignoreMissing, "ignoreMissing")
        }
        service.call("Issues", "deleteIssueDraftV2", body, true)
    }

    override suspend fun publishIssueDraft(draftId: IssueDraftIdentifier.Id): Ref<Issue>? = decorator.decorate {
        // The draft goes under issueDraft. The result goes through callNotNull even though the
        // return type is nullable.
        service.callNotNull("Issues", "newIssueFromDraftV2", jsonObject { putObject("issueDraft") { writeIssueDraftIdentifier(draftId, this, registry) } }, true) { json, context -> issueRef(json, context) }
    }

    override suspend fun addIssueDraftAttachments(draftId: IssueDraftIdentifier.Id, attachments: List<AttachmentIn>) = decorator.decorate {
        val body = jsonObject {
            // The draft is keyed draft here, as in updateIssueDraft.
            putObject("draft") { writeIssueDraftIdentifier(draftId, this, registry) }
            putArray("attachments") { attachments.forEach { addObject { serializeAttachmentIn(it, this, registry) } } }
        }
        service.call("Issues", "addIssueDraftAttachments", body, true)
    }

    override suspend fun updateIssueDraft(draftId: IssueDraftIdentifier.Id, name: KOption<String>, project: KOption<ProjectIdentifier>, body: KOption<String?>, assignee: KOption<Ref<TD_MemberProfile>?>, dueDate: KOption<KotlinXDate?>, status: KOption<IssueStatusIdentifier?>, tags: KOption<MutableList<Ref<PlanningTag>>?>, sprints: KOption<MutableList<Ref<SprintRecord>?>?>, checklist: KOption<MutableList<Ref<Checklist>?>?>, members: KOption<MutableList<Ref<TD_MemberProfile>>?>, customFields: KOption<MutableList<CustomFieldInputValue>?>, parent: KOption<ProfileIdentifier>, project2: KOption<ProjectIdentifier?>, body2: KOption<String?>, assignee2: KOption<Ref<TD_MemberProfile>?>, attachments: KOption<List<AttachmentIn>>, source: KOption<MessageLink?>) =
        decorator.decorate {
            // Every parameter after the draft id becomes an option object through putOption, and
            // an empty option is still written, so the body always holds all seventeen option keys
            // besides draft.
            val request = jsonObject {
                putObject("draft") { writeIssueDraftIdentifier(draftId, this, registry) }
                putOption("title", name) { putString("value", it) }
                putOption("project", project) { putProject("value", it) }
                putOption("description", body) { putString("value", it) }
                // A member ref is sent as its id string, and a null ref writes hasValue only.
                putOption("assignee", assignee) { putString("value", it.id) }
                putOption("dueDate", dueDate) { putDate("value", it) }
                putOption("status", status) { putObject("value") { serializeIssueStatusIdentifier(it, this, registry) } }
                // Inside an option, a ref list goes through putRefs, which drops null items. A
                // null list never reaches putRefs, because putOption skips null values.
                putOption("tags", tags) { putRefs("value", it) }
                putOption("sprints", sprints) { putRefs("value", it) }
                putOption("checklists", checklist) { putRefs("value", it) }
                putOption("members", members) { putRefs("value", it) }
                putOption("customFields", customFields) { list -> putArray("value") { list.forEach { addObject { serializeCustomFieldInputValue(it, this, registry) } } } }
                // parent is written as a profile identifier object.
                putOption("parent", parent) { putObject("value") { serializeProfileIdentifier(it, this, registry) } }
                // project2 fills targetProject, body2 fills text and assignee2 fills owner,
                // alongside the project, description and assignee keys above.
                putOption("targetProject", project2) { putProject("value", it) }
                putOption("text", body2) { putString("value", it) }
                putOption("owner", assignee2) { putString("value", it.id) }
                putOption("attachments", attachments) { list -> putArray("value") { list.forEach { addObject { serializeAttachmentIn(it, this, registry) } } } }
                // fromMessage is a message link object, left out inside the option when null.
                putOption("fromMessage", source) { putObject("value") { serializeMessageLink(it, this, registry) } }
            }
            service.call("Issues", "editIssueDraftV2", request, true)
        }

    override suspend fun moveIssues(project: ProjectIdentifier.Id, tags: List<String>, includeUnscheduled: Boolean): List<Ref<PlanningTag>?> = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            // Tag strings go out under tags, together with includeUnscheduled.
            putStrings("tags", tags)
            putBoolean(includeUnscheduled, "includeUnscheduled")
        }
        // Sent to findTags; the reply array is read as a list of PlanningTag refs, which may hold
        // nulls.
        service.callNotNull("Issues", "findTags", body, true) { json, context ->
            (json as JsonArray).elements().map { parseRef<PlanningTag>(it, context, "PlanningTag") }
        }
    }

    override suspend fun listIssues(project: ProjectIdentifier): Array<Ref<IssueStatus>> = decorator.decorate {
        // The issueStatuses reply is parsed by statusRefs, like the watched status lists.
        service.callNotNull("Issues", "issueStatuses", jsonObject { putProject("project", project) }, true) { json, context -> statusRefs(json, context) }
    }

    override suspend fun createIssues(project: ProjectIdentifier.Id, path: List<String>): Ref<PlanningTag> = decorator.decorate {
        val body = jsonObject {
            putProject("project", project)
            // The path strings are sent in order to newHierarchicalTag, and one PlanningTag ref
            // comes back.
            putStrings("path", path)
        }
        service.callNotNull("Issues", "newHierarchicalTag", body, true) { json, context -> parseRef<PlanningTag>(json, context, "PlanningTag") }
    }

    override suspend fun updateIssueTags(issue: IssueIdentifier.Id, parents: Set<IssueIdentifier.Id>) = decorator.decorate {
        val body = jsonObject {
            putIssue("issue", issue)
            // The set's iteration order becomes the array order of parents, and an empty set
            // writes [].
            putArray("parents") { parents.forEach { addObject { serializeIssueIdentifier(it, this, registry) } } }
        }
        // Sent to updateIssueParents; the reply is not read.
        service.call("Issues", "updateIssueParents", body, true)
    }
}
