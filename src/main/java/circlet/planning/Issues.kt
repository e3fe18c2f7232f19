/*
 * Declares the issue management API as one suspend interface, plus helpers that turn issues,
 * drafts and statuses into identifiers and data objects. Watch calls take a LifetimeSource and
 * answer channels of statuses, quick filters, sidebar data or events. Query calls page through
 * issues with BatchInfo and answer a Batch, a grouping or a search result. CRUD and draft calls
 * create, edit, publish and delete issues and drafts. Edit calls such as updateIssue and
 * updateIssueDraft take KOption parameters that default to KOption.None, so callers pass only the
 * fields they set, and the nested Flags object lists the numbered flags of the "issues" group.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatus
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType
import platform.common.themes.PickerColor
import platform.common.themes.stripHash
import circlet.client.api.TD_MemberProfile
import circlet.client.api.AttachmentIn
import circlet.client.api.ChatHistoryRange
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.LoadDirection
import circlet.client.api.MessageLink
import circlet.client.api.MessagesRangePosition
import circlet.client.api.PrincipalIn
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TotalUnread
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.search.IssueSearchExpression
import circlet.platform.api.AdditionalRefsAllowed
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.serialization.ApiSerializable
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Copies name, resolved and color as they are and moves id into existingId. The whole status is
 * kept as originalStatus, so the data object still points at the record it was built from.
 */
fun IssueStatus.toIssueStatusData(): IssueStatusData = IssueStatusData(
    existingId = id,
    name = name,
    resolved = resolved,
    color = color,
    originalStatus = this
)

/**
 * Container-scoped extended type keyed "iss"; the description holds the Issue class simple name.
 */
val issuesExtendedType = ExtendedType(
    key = "iss",
    name = "Issues",
    description = Issue::class.simpleName,
    scopeType = ExtendedTypeScopeType.Container
)

/**
 * Gray and green picker colors passed through stripHash, kept private to this file.
 */
private val grayColor = PickerColor.GRAY.stripHash
private val greenColor = PickerColor.GREEN.stripHash

/**
 * Matches a slash together with any whitespace around it, so splitting "Backend / API" or
 * "Backend/API" gives Backend and API. With Kotlin's split, a leading slash as in "/API" leaves an
 * empty first element.
 */
val pathSeparatorRegex: Regex = Regex("\\s*/\\s*")

/**
 * Builds an id-based IssueIdentifier from the issue's id field.
 */
fun Issue.toIssueId(): IssueIdentifier.Id = IssueIdentifier.Id(id)

/**
 * Same step for drafts: the draft's id wrapped as IssueDraftIdentifier.Id, the form that
 * publishIssueDraft and updateIssueDraft take.
 */
fun IssueDraft.toIssueDraftId(): IssueDraftIdentifier.Id = IssueDraftIdentifier.Id(id)

/**
 * Provides access to the issue management system.
 */
@HttpApi
interface Issues : Api {
    // region Watch API
    @Rights
    suspend fun watchIssueStatuses(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>>

    // Takes the same project argument and answers the same channel type as watchIssueStatuses, so
    // readers of either channel handle arrays of status references.
    @Rights
    suspend fun watchStatusOptions(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>>

    // Streams one status reference rather than an array; both type arguments of the channel are
    // that single reference type.
    @Rights
    suspend fun watchDefaultStatus(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<Ref<IssueStatus>, Ref<IssueStatus>>

    // Quick filters for one project; watchQuickFilterList answers the same IssueQuickFiltersData
    // shape for a list of projects.
    @Rights
    suspend fun watchQuickFilters(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData>

    // Takes a list of projects instead of one, with the channel typed exactly as in
    // watchQuickFilters.
    @Rights
    suspend fun watchQuickFilterList(lifetime: LifetimeSource, projects: List<ProjectIdentifier>): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData>

    // Unlike the other watch calls the project may be null here; the channel carries
    // IssuesSidebarData, a count together with its list of status references.
    @Rights
    suspend fun watchIssuesSidebar(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier?): InitializedChannel<IssuesSidebarData, IssuesSidebarData>

    // Both queries and projects may be null, so either can be left out, and each channel element
    // is a whole array of IssueStatusAggregatedData rather than a single entry.
    @Rights
    @ApiFlagAnnotation
    suspend fun watchIssueStatusCounts(lifetime: LifetimeSource, queries: List<String>?, projects: List<ProjectIdentifier>?): InitializedChannel<Array<IssueStatusAggregatedData>, Array<IssueStatusAggregatedData>>

    // Answers a plain kotlinx ReceiveChannel rather than an InitializedChannel; receive suspends
    // until an IssueEvent arrives or the channel is closed.
    @Rights
    suspend fun watchIssueEvents(lifetime: LifetimeSource, projects: List<ProjectIdentifier>, eventTypes: List<IssueEventType>): ReceiveChannel<IssueEvent>
    // endregion

    // region Query API
    @Rights
    suspend fun findIssue(query: String, withDeleted: Boolean?): Ref<Issue>?

    @Rights
    suspend fun findIssues(issueIdentifiers: List<IssueIdentifier>, withDeleted: Boolean?): List<Ref<Issue>?>

    // Keeps deprecated single-value parameters beside their replacements: assigneeId next to
    // assigneeIds and text next to search, both marked @HttpApiDeprecated. The updated bounds are
    // date-times while the due bounds are plain dates. members, grouping, groupBy and checklists
    // are nullable, while statuses, tags and issues are required lists.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun listGroupedIssues(batchInfo: BatchInfo, projectIdentifier: ProjectIdentifier.Id, assigneeIds: Array<ProfileIdentifier>, @HttpApiDeprecated assigneeId: ProfileIdentifier?, sprints: MutableList<Ref<SprintRecord>?>, query: Array<String>, @HttpApiDeprecated text: String?, search: String?, order: IssuesSorting, statuses: MutableList<Ref<IssueStatus>>, tags: MutableList<Ref<PlanningTag>>, issues: MutableList<Ref<Issue>?>, checklists: MutableList<Ref<Checklist>?>?, filter: String?, updatedBefore: KotlinXDateTime?, updatedAfter: KotlinXDateTime?, dueAfter: KotlinXDate?, dueBefore: KotlinXDate?, members: MutableList<Ref<TD_MemberProfile>>?, grouping: IssueListGrouping?, groupBy: String?): IGrouping<IssueStatus, Issue>

    // Searches several projects at once and answers a Batch of issue references; unlike
    // listGroupedIssues, withDeleted is required here while statuses and tags may be null.
    @Rights
    suspend fun searchIssues(batchInfo: BatchInfo, projectIds: Array<ProjectIdentifier>, assigneeIds: Array<ProfileIdentifier>, query: Array<String>, text: String?, order: IssuesSorting, withDeleted: Boolean, statuses: MutableList<Ref<IssueStatus>>?, tags: MutableList<Ref<PlanningTag>>?, filter: String?, updatedBefore: KotlinXDateTime?, updatedAfter: KotlinXDateTime?, dueAfter: KotlinXDate?, dueBefore: KotlinXDate?, extra: MutableList<Ref<TD_MemberProfile>>?): Batch<Ref<Issue>>

    /**
     * One page of a project's issues under the issue list's filters (IssuesVm). Null items in the
     * assignee, tag, sprint, board and subscriber lists are sent as nulls (e.g. a null assignee
     * asks for unassigned issues). filter is the quick filter's name as the issue list location
     * writes it.
     */
    @Rights
    suspend fun searchGroupedIssues(batchInfo: BatchInfo, project: ProjectIdentifier, assigneeIds: Array<ProfileIdentifier?>, createdByProfile: ProfileIdentifier?, createdBy: List<PrincipalIn>, statuses: Array<String>, query: String?, sorting: IssuesSorting?, descending: Boolean, tags: List<String?>, sprints: List<SprintIdentifier?>, boards: List<BoardIdentifier?>, customFields: List<String>?, importTransaction: String?, creationTimeFrom: KotlinXDateTime?, creationTimeTo: KotlinXDateTime?, dueDateFrom: KotlinXDate?, dueDateTo: KotlinXDate?, topics: List<String>?, deployment: String?, filter: String?, subscribers: List<PrincipalIn?>): Batch<Ref<Issue>>

    /**
     * The older form of [searchGroupedIssues]: a single tag id beside the tag list, no sort
     * direction and no subscribers (the saved searches' issue counts).
     */
    @Rights
    suspend fun searchIssuesLegacy(batchInfo: BatchInfo, project: ProjectIdentifier, assigneeIds: Array<ProfileIdentifier?>, createdByProfile: ProfileIdentifier?, createdBy: List<PrincipalIn>, statuses: Array<String>, tagId: String?, query: String?, sorting: IssuesSorting?, tags: List<String?>, sprints: List<SprintIdentifier?>, boards: List<BoardIdentifier?>, customFields: List<String>?, importTransaction: String?, creationTimeFrom: KotlinXDateTime?, creationTimeTo: KotlinXDateTime?, dueDateFrom: KotlinXDate?, dueDateTo: KotlinXDate?, topics: List<String>?, deployment: String?, filter: String?): Batch<Ref<Issue>>

    // Takes one nullable IssueSearchExpression instead of string queries, along with grouping,
    // order and batch paging, and answers a SearchIssuesResult instead of a Batch.
    @HttpApiDoc
    @Rights
    @ApiFlagAnnotation
    suspend fun searchIssuesByExpression(query: IssueSearchExpression?, grouping: IssueListGrouping?, order: IssuesSorting, batchInfo: BatchInfo, mutateInplace: Boolean): SearchIssuesResult

    // Takes the same query, updated and withDeleted arguments and answers the same TotalUnread
    // type as getUnreadIssueCounts below; updated may be null.
    suspend fun getUnreadIssuesStatus(query: String, updated: KotlinXDateTime?, withDeleted: Boolean): TotalUnread

    // Same shape as getUnreadIssuesStatus, so the two can be called with one set of arguments.
    suspend fun getUnreadIssueCounts(query: String, updated: KotlinXDateTime?, withDeleted: Boolean): TotalUnread

    // Pages a channel's history by time: from may be null, and batchSize, direction and inclusive
    // are passed as given to shape the returned ChatHistoryRange.
    suspend fun loadIssueMessages(channel: String, from: KotlinXDateTimeImpl?, batchSize: Int, direction: LoadDirection, inclusive: Boolean): ChatHistoryRange

    // Same arguments and result type as loadIssueMessages, applied to system messages.
    suspend fun loadIssueSystemMessages(channel: String, from: KotlinXDateTimeImpl?, batchSize: Int, direction: LoadDirection, inclusive: Boolean): ChatHistoryRange

    // Anchored at a MessagesRangePosition instead of a timestamp; otherwise shaped like the load
    // calls above.
    suspend fun getIssueMessagesRange(channel: String, position: MessagesRangePosition, batchSize: Int, inclusive: Boolean): ChatHistoryRange

    // Same arguments and result as getIssueMessagesRange, applied to system messages.
    suspend fun getIssueSystemMessagesRange(channel: String, position: MessagesRangePosition, batchSize: Int, inclusive: Boolean): ChatHistoryRange
    // endregion

    // region CRUD API
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Create
    @Rights
    suspend fun addIssue(project: ProjectIdentifier.Id, name: String, body: String?, assigneeId: ProfileIdentifier.Id?, status: String, dueDate: KotlinXDate?, tags: MutableList<Ref<PlanningTag>>, sprints: MutableList<Ref<SprintRecord>?>, issues: MutableList<Ref<Issue>?>, members: MutableList<Ref<TD_MemberProfile>>?, messageLink: MessageLink?, attachments: ArrayList<AttachmentIn>?, checklist: ArrayList<Ref<Checklist>?>?, issueFields: ArrayList<CustomFieldInputValue>?): Int

    /** Creates an issue from the new-issue form and answers a reference to it. */
    suspend fun createIssue(project: ProjectIdentifier, title: String, description: String?, assignee: ProfileIdentifier?, status: String, dueDate: KotlinXDate?, tags: List<String>, checklists: List<String>, sprints: List<SprintIdentifier>, attachments: List<AttachmentIn>?, fromMessage: MessageLink?, customFields: List<CustomFieldInputValue>?, topics: List<String>?, parents: List<IssueIdentifier>?): Ref<Issue>

    // Creates several issues in one project in a single call and answers an IUnkeyedBatchResult
    // instead of a reference per issue.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Create
    @Rights
    suspend fun addIssues(project: ProjectIdentifier.Id, issues: ArrayList<AddIssueInfo>): IUnkeyedBatchResult

    // Finds an issue by its number within a project; recycled defaults to false and parents to
    // null, so a bare call passes only project and number.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    @Rights
    suspend fun getIssue(project: ProjectIdentifier, number: Int, recycled: Boolean = false, parents: Boolean? = null): Ref<Issue>

    // The parameter named number is a full IssueIdentifier, and withDeleted has no default here,
    // unlike recycled in getIssue.
    @Rights
    suspend fun fetchIssue(project: ProjectIdentifier, number: IssueIdentifier, withDeleted: Boolean): Ref<Issue>

    /**
     * KOption.None leaves a field unchanged, and dueDate can be cleared with a Some of null. The
     * custom field values are a plain list defaulting to empty, so they cannot express "leave
     * unchanged" the way the KOption fields can. Sent as Issues.editIssue.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Update
    @Rights
    suspend fun updateIssue(
        project: ProjectIdentifier,
        issueId: IssueIdentifier,
        title: KOption<String> = KOption.None,
        description: KOption<String?> = KOption.None,
        assignee: KOption<String?> = KOption.None,
        status: KOption<String> = KOption.None,
        dueDate: KOption<KotlinXDate?> = KOption.None,
        customFieldValues: List<CustomFieldInputValue> = emptyList(),
        notifySubscribers: Boolean = true
    )

    // Answers a plain Int for the given project and takes no other input.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun getNextIssueNumber(project: ProjectIdentifier): Int

    // Edits several issues of one project from a list of BatchUpdateInfo and answers nothing.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Update
    @Rights
    suspend fun updateIssues(project: ProjectIdentifier, issues: ArrayList<BatchUpdateInfo>)

    /**
     * Removes the links between the issue and the given code reviews (sent as Issues.removeCodeReviewLinks).
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    @Rights
    suspend fun removeIssue(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, codeReviewIds: List<ReviewIdentifier>)

    // The attachment is named by a plain String, next to the id forms of project and issue.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    @Rights
    suspend fun removeIssueAttachment(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, attachment: String)
    // endregion

    // region Actions API
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Create
    @Rights
    suspend fun addIssueComment(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, body: String)

    // Marked @Http.Post rather than a Rest annotation, and it accepts any ProjectIdentifier and
    // IssueIdentifier rather than only the Id forms that removeIssue takes.
    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    @Rights
    suspend fun restoreIssue(project: ProjectIdentifier, number: IssueIdentifier)
    // endregion

    suspend fun reorderIssues(
        projectIdentifier: ProjectIdentifier.Id,
        issues: List<IssueIdentifier>,
        topics: List<String>,
        notifySubscribers: Boolean
    )

    // region NEW API
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Query
    @Rights
    suspend fun queryIssues(projectId: ProjectIdentifier.Id, query: String?, batch: BatchInfo): Batch<Ref<PlanningTag>>

    // Accepts any ProjectIdentifier for the project, while the issue must be given in its Id form.
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    @Rights
    suspend fun deleteIssue(project: ProjectIdentifier, number: IssueIdentifier.Id)

    // Creates a draft rather than an issue. status, body, parent, dueDate and source may be null,
    // while every list argument is required but may be empty. The answered Ref<IssueDraft> leads
    // to the draft id that publishIssueDraft and updateIssueDraft take.
    @AdditionalRefsAllowed
    @HttpApiDoc
    @ApiFlagAnnotation
    suspend fun createIssueDraft(
        project: ProjectIdentifier,
        status: IssueStatusIdentifier?,
        name: String,
        body: String?,
        attachments: List<AttachmentIn>,
        parent: ProfileIdentifier?,
        dueDate: KotlinXDate?,
        tags: List<PlanningTagIdentifier>,
        checklist: List<ChecklistIdentifier>,
        sprints: List<SprintIdentifier>,
        issues: List<IssueIdentifier>,
        customFields: List<CustomFieldInputValue>,
        source: MessageLink?,
    ): Ref<IssueDraft>

    // Takes the draft id as a plain String rather than IssueDraftIdentifier.Id, and ignoreMissing
    // is passed as given.
    suspend fun removeIssueDraft(draftId: String, ignoreMissing: Boolean)

    // Answers a nullable Ref<Issue>, so callers must handle a null result after publishing.
    @HttpApiDoc
    @Rights
    @ApiFlagAnnotation
    suspend fun publishIssueDraft(draftId: IssueDraftIdentifier.Id): Ref<Issue>?

    suspend fun addIssueDraftAttachments(draftId: IssueDraftIdentifier.Id, attachments: List<AttachmentIn>)

    // Every parameter except draftId defaults to KOption.None, so a call that sets only name, for
    // example a KOption holding "Fix login", leaves all other fields at None. Three fields come in
    // pairs: project and project2, body and body2, assignee and assignee2. project2 admits a null
    // project where project does not, and body2, assignee2, attachments and source carry
    // @ApiFlagAnnotation.
    @HttpApiDoc
    @ApiFlagAnnotation
    suspend fun updateIssueDraft(
        draftId: IssueDraftIdentifier.Id,
        name: KOption<String> = KOption.None,
        project: KOption<ProjectIdentifier> = KOption.None,
        body: KOption<String?> = KOption.None,
        assignee: KOption<Ref<TD_MemberProfile>?> = KOption.None,
        dueDate: KOption<KotlinXDate?> = KOption.None,
        status: KOption<IssueStatusIdentifier?> = KOption.None,
        tags: KOption<MutableList<Ref<PlanningTag>>?> = KOption.None,
        sprints: KOption<MutableList<Ref<SprintRecord>?>?> = KOption.None,
        checklist: KOption<MutableList<Ref<Checklist>?>?> = KOption.None,
        members: KOption<MutableList<Ref<TD_MemberProfile>>?> = KOption.None,
        customFields: KOption<MutableList<CustomFieldInputValue>?> = KOption.None,
        parent: KOption<ProfileIdentifier> = KOption.None,
        project2: KOption<ProjectIdentifier?> = KOption.None,
        @ApiFlagAnnotation body2: KOption<String?> = KOption.None,
        @ApiFlagAnnotation assignee2: KOption<Ref<TD_MemberProfile>?> = KOption.None,
        @ApiFlagAnnotation attachments: KOption<List<AttachmentIn>> = KOption.None,
        @ApiFlagAnnotation source: KOption<MessageLink?> = KOption.None,
    )

    /**
     * The project's tags with the given ids or hierarchical names (unscheduled ones too when asked).
     */
    @Rights
    @ApiFlagAnnotation
    suspend fun moveIssues(project: ProjectIdentifier.Id, tags: List<String>, includeUnscheduled: Boolean): List<Ref<PlanningTag>?>

    /** The issue statuses of the project. */
    @Rights
    suspend fun listIssues(project: ProjectIdentifier): Array<Ref<IssueStatus>>

    /** Creates the hierarchical tag with the given path, one name per level. */
    @Rights
    suspend fun createIssues(project: ProjectIdentifier.Id, path: List<String>): Ref<PlanningTag>

    /** Sets the issue's parents to exactly the given issues. */
    @Rights
    suspend fun updateIssueTags(issue: IssueIdentifier.Id, parents: Set<IssueIdentifier.Id>)
    // endregion

    object Flags : ApiFlags("issues") {
        // Each flag object passes its own number, Flags as its group and an on-premise version
        // constant. The numbers do not follow declaration order: CustomFields, with number 1, is
        // declared last.
        object GlobalIssues: ApiFlag(6, Flags, SpaceOnPremiseVersions.v20201)
        object TimeTrackingTimerDeletion: ApiFlag(4, Flags, SpaceOnPremiseVersions.v20201)
        object IssuesSearchExpression: ApiFlag(3, Flags, SpaceOnPremiseVersions.v20201)
        object IssuesSearchLazyRefs: ApiFlag(2, Flags, SpaceOnPremiseVersions.v20201)
        object TimeTracking: ApiFlag(5, Flags, SpaceOnPremiseVersions.v20201)
        object GroupingByProjects: ApiFlag(8, Flags, SpaceOnPremiseVersions.v20201)
        object SyncApi: ApiFlag(7, Flags, SpaceOnPremiseVersions.v20201)
        object UnifySystemMessage: ApiFlag(10, Flags, SpaceOnPremiseVersions.v20201)
        object TimeTrackingReport: ApiFlag(11, Flags, SpaceOnPremiseVersions.v20201)
        // The flags from IssueFields through UpdatedTimerEvents share one version constant, while
        // EasyTimeTracking and SilentParentBatchEdit below use a different one.
        object IssueFields: ApiFlag(12, Flags, SpaceOnPremiseVersions.g20234)
        object IssueDraftsV2: ApiFlag(13, Flags, SpaceOnPremiseVersions.g20234)
        object IssueDraftsCodeChanges: ApiFlag(14, Flags, SpaceOnPremiseVersions.g20234)
        object CloneIssueOnServer: ApiFlag(15, Flags, SpaceOnPremiseVersions.g20234)
        object SavedSearchExpression: ApiFlag(16, Flags, SpaceOnPremiseVersions.g20234)
        object IssuesByProjectsAndQuery: ApiFlag(17, Flags, SpaceOnPremiseVersions.g20234)
        object ImportTransaction: ApiFlag(18, Flags, SpaceOnPremiseVersions.g20234)
        object UpdatedTimerEvents: ApiFlag(19, Flags, SpaceOnPremiseVersions.g20234)
        object EasyTimeTracking: ApiFlag(20, Flags, SpaceOnPremiseVersions.g20233)
        object SilentParentBatchEdit: ApiFlag(21, Flags, SpaceOnPremiseVersions.g20233)
        object CustomFields: ApiFlag(1, Flags, SpaceOnPremiseVersions.v20201)
    }

    // Nested in Issues, so outside code names it Issues.LazyIssueRef. As a data class, two refs
    // are equal when both projectId and issueId match.
    @ApiSerializable
    data class LazyIssueRef(val projectId: String, val issueId: String)
}
