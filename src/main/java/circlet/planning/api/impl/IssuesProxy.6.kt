package circlet.planning.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.ChatHistoryRange
import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.LoadDirection
import circlet.client.api.MessageLink
import circlet.client.api.MessagesRangePosition
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TotalUnread
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.search.IssueSearchExpression
import circlet.planning.ChecklistIdentifier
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
import circlet.planning.PlanningTagIdentifier
import circlet.planning.SprintIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.toIsoDateTime
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxToLifetime
import circlet.platform.client.createFluxChannel
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultObjectMapper

/**
 * Client-side implementation of Issues. Each method runs inside the decorator and sends a request
 * under the service name "Issues", which must match the name registered in init.
 */
class IssuesProxy(val service: ApiService, decorator: IssuesApiDecorators) : Issues {
    /**
     * The decorator is kept as the general ApiDecorator type, and every call is wrapped by its
     * decorate.
     */
    val decorator: ApiDecorator = decorator

    /**
     * The transport must know the "Issues" service before any call goes out, so registration
     * happens at construction. The identifier string is passed through unchanged and must not be
     * edited by hand.
     */
    init {
        service.transport.register("Issues", "e99726bc55c03852e54050f15ec602e506f6f951")
    }
    override suspend fun addIssueComment(project: ProjectIdentifier.Id, number: IssueIdentifier.Id, commentText: String) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "addIssueTag", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun createIssues(channelId: ProjectIdentifier.Id, names: ArrayList<*>): Ref<Issue>? {
        return decorator.decorate {
        service.callNotNullDefaults<circlet.platform.api.Ref<circlet.planning.Issue>?>("Issues", "newHierarchicalTag", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun createIssue(channelId: ProjectIdentifier.Id, title: String, description: String?, assigneeId: ProfileIdentifier.Id?, statusId: String, dueDate: KotlinXDate?, tagIds: List<*>, projectTagIds: List<*>, ownerReviewerIds: List<*>, reviewerIds: List<*>?, messageLink: MessageLink?, externalReviewLinks: ArrayList<*>?, attachments: ArrayList<*>?, mentionsAttachments: ArrayList<*>?): Ref<Issue>? {
        return decorator.decorate {
        service.callNotNullDefaults<circlet.platform.api.Ref<circlet.planning.Issue>?>("Issues", "newIssue", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun loadChatHistoryAround(channelId: String, position: MessagesRangePosition, count: Int, forward: Boolean): ChatHistoryRange? {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        context.putString("channel", channelId)
        // The position is built as a nested object under "position". It is attached to the body
        // only when positionField.setter is called.
        val positionField = context.field("position")
        val positionNode = ObjectNode(positionField.factory)
        serializeMessagesRangePosition(position, JsonBuilderContext(positionNode, positionField.factory, positionField.mapper), service.serializationRegistry)
        positionField.setter(positionNode)
        // count is sent under the key "limit".
        context.putInt(count, "limit")
        context.putBoolean(forward, "includeInitialMessage")
        service.callNotNullDefaults<circlet.client.api.ChatHistoryRange?>("Issues", "rangeIssueComments", JsonObjectWrapper(node), true) {

}
        }
    }
    override suspend fun loadChatMessagesPage(channelId: String, from: KotlinXDateTimeImpl?, count: Int, position: LoadDirection, forward: Boolean): ChatHistoryRange? {
        return decorator.decorate {
        service.callNotNullDefaults<circlet.client.api.ChatHistoryRange?>("Issues", "loadIssueComments", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun loadChatMessagesRange(channelId: String, since: KotlinXDateTimeImpl?, count: Int, position: LoadDirection, forward: Boolean): ChatHistoryRange? {
        return decorator.decorate {
        service.callNotNullDefaults<circlet.client.api.ChatHistoryRange?>("Issues", "loadIssueMentions", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun loadChatRange(channelId: String, position: MessagesRangePosition, count: Int, forward: Boolean): ChatHistoryRange? {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        context.putString("channel", channelId)
        // The nested position object is built here the same way as in loadChatHistoryAround.
        val positionField = context.field("position")
        val positionNode = ObjectNode(positionField.factory)
        serializeMessagesRangePosition(position, JsonBuilderContext(positionNode, positionField.factory, positionField.mapper), service.serializationRegistry)
        positionField.setter(positionNode)
        context.putInt(count, "limit")
        context.putBoolean(forward, "includeInitialMessage")
        service.callNotNullDefaults<circlet.client.api.ChatHistoryRange?>("Issues", "rangeIssueMentions", JsonObjectWrapper(node), true) {

}
        }
    }
    override suspend fun findIssues(issues: List<IssueIdentifier>, loadChart: Boolean?): List<Ref<Issue>>? {
        return decorator.decorate {
        service.callNotNullDefaults<kotlin.collections.List<circlet.platform.api.Ref<circlet.planning.Issue>>?>("Issues", "issuesByIdentifiers", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun deleteIssue(channelId: ProjectIdentifier.Id, number: IssueIdentifier.Id, raw: List<*>) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "removeCodeReviewLinks", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun listIssues(project: ProjectIdentifier): Array<Ref<IssueStatus>> {
        return decorator.decorate {
        service.callNotNullDefaults<kotlin.Array<circlet.platform.api.Ref<circlet.client.api.IssueStatus>>>("Issues", "issueStatuses", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun fetchIssue(project: ProjectIdentifier, issue: IssueIdentifier, loadChart: Boolean): Ref<Issue>? {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        // Both identifiers become nested objects. Each one is attached by its own setter, so the
        // two keys are independent.
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        val issueField = context.field("issueId")
        val issueNode = ObjectNode(issueField.factory)
        serializeIssueIdentifier(issue, JsonBuilderContext(issueNode, issueField.factory, issueField.mapper), service.serializationRegistry)
        issueField.setter(issueNode)
        context.putBoolean(loadChart, "withDeleted")
        // This call uses callWithParserDefaults, unlike the others that use callNotNullDefaults.
        service.callWithParserDefaults<circlet.platform.api.Ref<circlet.planning.Issue>?>("Issues", "findIssue", JsonObjectWrapper(node)) {

}
        }
    }
    override suspend fun createIssueDraft(channelId: ProjectIdentifier, statusId: IssueStatusIdentifier?, title: String, description: String?, attachments: List<AttachmentIn>, assigneeId: ProfileIdentifier?, dueDate: KotlinXDate?, tagIds: List<PlanningTagIdentifier>, dependsIds: List<ChecklistIdentifier>, sprintIds: List<SprintIdentifier>, parents: List<IssueIdentifier>, values: List<CustomFieldInputValue>, fromMessage: MessageLink?): Ref<IssueDraft>? {
        return decorator.decorate {
        // The flag check runs before any body is built, so a missing flag fails the call without
        // serialization or network traffic.
        requireApiFlag(Issues.Flags.IssueDraftsV2, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(channelId, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        // Optional single values are left out of the body when null rather than written as JSON
        // null. The status key appears only when statusId is given.
        statusId?.let {
            val statusField = context.field("status")
            val statusNode = ObjectNode(statusField.factory)
            serializeIssueStatusIdentifier(it, JsonBuilderContext(statusNode, statusField.factory, statusField.mapper), service.serializationRegistry)
            statusField.setter(statusNode)
        }
        context.putString("title", title)
        description?.let {
            context.putString("description", it)
        }
        // List fields are always written. An empty list becomes an empty JSON array, so the key is
        // present even when nothing is selected.
        val attachmentsNode = ArrayNode(context.factory)
        context.node.replace("attachments", attachmentsNode)
        val attachmentsArray = JsonArrayBuilderContext(attachmentsNode, context.factory, context.mapper)
        attachments.forEach {
            val item = attachmentsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            // Each element is serialized into its own ObjectNode and joins the array only through
            // item.setter. Skipping the setter silently drops the element.
            serializeAttachmentIn(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        assigneeId?.let {
            val assigneeField = context.field("assignee")
            val assigneeNode = ObjectNode(assigneeField.factory)
            serializeProfileIdentifier(it, JsonBuilderContext(assigneeNode, assigneeField.factory, assigneeField.mapper), service.serializationRegistry)
            assigneeField.setter(assigneeNode)
        }
        dueDate?.let {
            // The due date goes out as its ISO date string, not as a nested object.
            context.putValue(it.toIsoString(), "dueDate")
        }
        val tagsNode = ArrayNode(context.factory)
        context.node.replace("tags", tagsNode)
        val tagsArray = JsonArrayBuilderContext(tagsNode, context.factory, context.mapper)
        tagIds.forEach {
            val item = tagsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializePlanningTagIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        val checklistsNode = ArrayNode(context.factory)
        context.node.replace("checklists", checklistsNode)
        val checklistsArray = JsonArrayBuilderContext(checklistsNode, context.factory, context.mapper)
        dependsIds.forEach {
            val item = checklistsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializeChecklistIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        val sprintsNode = ArrayNode(context.factory)
        context.node.replace("sprints", sprintsNode)
        val sprintsArray = JsonArrayBuilderContext(sprintsNode, context.factory, context.mapper)
        sprintIds.forEach {
            val item = sprintsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializeSprintIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        val parentsNode = ArrayNode(context.factory)
        context.node.replace("parents", parentsNode)
        val parentsArray = JsonArrayBuilderContext(parentsNode, context.factory, context.mapper)
        parents.forEach {
            val item = parentsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializeIssueIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        val customFieldsNode = ArrayNode(context.factory)
        context.node.replace("customFields", customFieldsNode)
        val customFieldsArray = JsonArrayBuilderContext(customFieldsNode, context.factory, context.mapper)
        values.forEach {
            val item = customFieldsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializeCustomFieldInputValue(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        // fromMessage follows the same rule as the other optional fields: the key is absent when
        // the value is null.
        fromMessage?.let {
            val messageField = context.field("fromMessage")
            val messageNode = ObjectNode(messageField.factory)
            serializeMessageLink(it, JsonBuilderContext(messageNode, messageField.factory, messageField.mapper), service.serializationRegistry)
            messageField.setter(messageNode)
        }
        // The body must be fully built before this call, because the wrapper takes the node as it
        // is at this point.
        service.callNotNullDefaults<circlet.platform.api.Ref<circlet.planning.IssueDraft>?>("Issues", "newIssueDraftV2", JsonObjectWrapper(node), true) {

}
        }
    }
    override suspend fun publishIssueDraft(channelId: IssueDraftIdentifier.Id): Ref<Issue>? {
        return decorator.decorate {
        service.callNotNullDefaults<circlet.platform.api.Ref<circlet.planning.Issue>?>("Issues", "newIssueFromDraftV2", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun updateIssueDraft(channelId: IssueDraftIdentifier.Id, option1: KOption<*>, option2: KOption<*>, option3: KOption<*>, option4: KOption<*>, option5: KOption<*>, option6: KOption<*>, option7: KOption<*>, option8: KOption<*>, option9: KOption<*>, option10: KOption<*>, option11: KOption<*>, option12: KOption<*>, option13: KOption<*>, option14: KOption<*>, option15: KOption<*>, option16: KOption<*>, option17: KOption<*>) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "editIssueDraftV2", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun removeIssueDraft(channelId: String, includeInitialMessage: Boolean): Int {
        return decorator.decorate {
        service.callNotNullDefaults<Int>("Issues", "getIssueCommentsCount", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), false) {

}
        }
    }
    override suspend fun searchIssuesLegacy(info: BatchInfo, channelId: ProjectIdentifier.Id, assignee: Array<ProfileIdentifier>, creator: ProfileIdentifier?, statuses: List<*>, tags: Array<String>, prefix: String?, term: String?, sorting: IssuesSorting, depends: List<*>, parents: List<*>, children: List<*>, watchers: List<*>?, fromDate: String?, from: KotlinXDateTime?, to: KotlinXDateTime?, until: KotlinXDate?, created: KotlinXDate?, read: List<*>?, grouping: IssueListGrouping?, ignoreResolved: String?): Batch? {
        return decorator.decorate {
        service.callNotNullDefaults<runtime.batch.Batch?>("Issues", "issues", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun searchIssues(info: BatchInfo, assignee: Array<ProjectIdentifier>, creator: Array<ProfileIdentifier>, statuses: Array<String>, tags: String?, sorting: IssuesSorting, fingerprints: Boolean, depends: List<*>?, parents: List<*>?, prefix: String?, fromDate: KotlinXDateTime?, from: KotlinXDateTime?, until: KotlinXDate?, created: KotlinXDate?, suppressions: List<*>?): Batch? {
        return decorator.decorate {
        service.callNotNullDefaults<runtime.batch.Batch?>("Issues", "issuesFTS", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun searchGroupedIssues(info: BatchInfo, channelId: ProjectIdentifier.Id, assignee: Array<ProfileIdentifier>, creator: ProfileIdentifier.Id?, statuses: List<*>, tags: Array<String>, prefix: String?, sorting: IssuesSorting, statsOnly: Boolean, depends: List<*>, parents: List<*>, children: List<*>, watchers: List<*>?, fromDate: String?, from: KotlinXDateTime?, to: KotlinXDateTime?, until: KotlinXDate?, created: KotlinXDate?, read: List<*>?, grouping: IssueListGrouping?, ignoreResolved: String?, gradRatio: List<*>): Batch? {
        return decorator.decorate {
        service.callNotNullDefaults<runtime.batch.Batch?>("Issues", "findIssues", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    suspend fun issueStatusesSearch(term: String): Batch? {
        return decorator.decorate {
        service.callNotNullDefaults<runtime.batch.Batch?>("Issues", "issueStatusesSearch", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun queryIssues(channelId: ProjectIdentifier.Id, hierarchy: String?, info: BatchInfo): Batch? {
        return decorator.decorate {
        service.callNotNullDefaults<runtime.batch.Batch?>("Issues", "hierarchicalTags", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun updateIssueTags(channelId: IssueIdentifier.Id, cids: List<*>) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "updateIssueParents", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun moveIssues(channelId: ProjectIdentifier.Id, hierarchyIds: List<*>, childFirst: Boolean?): List<*>? {
        return decorator.decorate {
        service.callNotNullDefaults<kotlin.collections.List<*>?>("Issues", "findTags", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun updateIssues(project: ProjectIdentifier, issues: ArrayList<*>) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "updateIssueStatuses", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun updateIssue(channelId: ProjectIdentifier.Id, number: IssueIdentifier.Id, title: KOption<*>, description: KOption<*>, assigneeId: KOption<*>, status: KOption<*>, dueDate: KOption<*>, tagIds: List<*>, appendTo: Boolean) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "editIssue", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun reorderIssues(channelId: ProjectIdentifier.Id, fromIds: List<*>, orderedIds: ArrayList<*>, isTopList: Boolean) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "bulkUpdateIssuesTopics", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun restoreIssue(channelId: ProjectIdentifier, number: IssueIdentifier) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "restoreIssue", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun removeIssue(project: ProjectIdentifier, channelId: IssueIdentifier.Id) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "deleteIssue", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun removeIssueAttachment(channelId: ProjectIdentifier.Id, number: IssueIdentifier.Id, code: String) {
        decorator.decorate {
        service.callNotNullDefaults<kotlin.Unit>("Issues", "removeIssueTag", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun findIssue(key: String, useFlux: Boolean?): Ref<Issue>? {
        return decorator.decorate {
        service.callNotNullDefaults<circlet.platform.api.Ref<circlet.planning.Issue>?>("Issues", "issueByUrl", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun getIssue(project: ProjectIdentifier, number: Int, includeBranches: Boolean, useFlux: Boolean?): Ref<Issue>? {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        // The project is written as a nested object and number as a plain integer.
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        context.putInt(number, "number")
        context.putBoolean(includeBranches, "resolveAlias")
        // The boolean is written only when useFlux is non-null, so null leaves the key out.
        useFlux?.let {
            context.putBoolean(it, "withDeleted")
        }
        service.callNotNullDefaults<circlet.platform.api.Ref<circlet.planning.Issue>?>("Issues", "issueByNumber", JsonObjectWrapper(node), true) {

}
        }
    }
    override suspend fun watchIssueStatuses(scope: LifetimeSource, channelId: ProjectIdentifier): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(channelId, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        // Every subscription gets its own flux id from service.nextId(). Two watches of the same
        // project therefore never share a channel. For example, the ids could be ".../7" and
        // ".../8".
        val id = FluxId<Array<Ref<IssueStatus>>>("Issues::issueStatusesUsedInProjectLive/${service.nextId()}")
        // The channel for this id is created before the request that names the id is sent, so the
        // id already has a receiver when the server answers.
        val channel = createFluxChannel(id, service, scope) {

        }
        // PacketMeta carries the flux id, which ties the initial reply and later pushed values to
        // this channel. The request goes to the "flux/Issues" route, not the plain "Issues" one.
        val initial: Array<Ref<IssueStatus>> = service.sendAndReceive("flux/Issues", "issueStatusesUsedInProjectLive", JsonObjectWrapper(node), false, PacketMeta(id.value, 1)) {

        }
        // Binding to the scope happens only after the initial value arrives. If sendAndReceive
        // throws, the subscription is never tied to the lifetime.
        bindFluxToLifetime(id, service, scope)
        // The caller gets both the first snapshot and the channel for later updates, so it does
        // not need a separate fetch.
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun watchIssuesSidebar(scope: LifetimeSource, channelId: ProjectIdentifier?): InitializedChannel<IssuesSidebarData, IssuesSidebarData> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        // With no project, the body is an empty object and the key is omitted entirely.
        channelId?.let {
            val projectField = context.field("project")
            val projectNode = ObjectNode(projectField.factory)
            serializeProjectIdentifier(it, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
            projectField.setter(projectNode)
        }
        // The same order applies here: unique id, then channel, then request, then lifetime
        // binding.
        val id = FluxId<IssuesSidebarData>("Issues::issuesSidebarDataLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        val initial: IssuesSidebarData = service.sendAndReceive("flux/Issues", "issuesSidebarDataLive", JsonObjectWrapper(node), false, PacketMeta(id.value, 1)) {

        }
        bindFluxToLifetime(id, service, scope)
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun watchDefaultStatus(scope: LifetimeSource, channelId: ProjectIdentifier): InitializedChannel<Ref<IssueStatus>, Ref<IssueStatus>> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(channelId, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        val id = FluxId<Ref<IssueStatus>>("Issues::issueDefaultStatusLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        val initial: Ref<IssueStatus> = service.sendAndReceive("flux/Issues", "issueDefaultStatusLive", JsonObjectWrapper(node), false, PacketMeta(id.value, 1)) {

        }
        bindFluxToLifetime(id, service, scope)
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun watchStatusOptions(scope: LifetimeSource, channelId: ProjectIdentifier): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(channelId, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        val id = FluxId<Array<Ref<IssueStatus>>>("Issues::issueStatusesLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        val initial: Array<Ref<IssueStatus>> = service.sendAndReceive("flux/Issues", "issueStatusesLive", JsonObjectWrapper(node), false, PacketMeta(id.value, 1)) {

        }
        bindFluxToLifetime(id, service, scope)
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun watchQuickFilters(scope: LifetimeSource, channelId: ProjectIdentifier): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        val projectField = context.field("project")
        val projectNode = ObjectNode(projectField.factory)
        serializeProjectIdentifier(channelId, JsonBuilderContext(projectNode, projectField.factory, projectField.mapper), service.serializationRegistry)
        projectField.setter(projectNode)
        val id = FluxId<IssueQuickFiltersData>("Issues::issueQuickFiltersDataLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        val initial: IssueQuickFiltersData = service.sendAndReceive("flux/Issues", "issueQuickFiltersDataLive", JsonObjectWrapper(node), false, PacketMeta(id.value, 1)) {

        }
        bindFluxToLifetime(id, service, scope)
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun watchQuickFilterList(scope: LifetimeSource, projects: List<ProjectIdentifier>): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        // The projects array is written even when the list is empty, so the request then carries
        // an empty array rather than no key.
        val projectsNode = ArrayNode(context.factory)
        context.node.replace("projects", projectsNode)
        val projectsArray = JsonArrayBuilderContext(projectsNode, context.factory, context.mapper)
        projects.forEach {
            val item = projectsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializeProjectIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        val id = FluxId<IssueQuickFiltersData>("Issues::issueQuickFiltersDataForProjectsLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        val initial: IssueQuickFiltersData = service.sendAndReceive("flux/Issues", "issueQuickFiltersDataForProjectsLive", JsonObjectWrapper(node), false, PacketMeta(id.value, 1)) {

        }
        bindFluxToLifetime(id, service, scope)
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun searchIssuesByExpression(expression: IssueSearchExpression?, grouping: IssueListGrouping?, sorting: IssuesSorting, info: BatchInfo, statsOnly: Boolean): Batch? {
        return decorator.decorate {
        service.callNotNullDefaults<runtime.batch.Batch?>("Issues", "issuesSearch", JsonObjectWrapper(ObjectNode(JsonNodeFactory(false))), true) {

}
        }
    }
    override suspend fun watchIssueStatusCounts(scope: LifetimeSource, raw: List<String>?, projects: List<ProjectIdentifier>?): InitializedChannel<Array<IssueStatusAggregatedData>, Array<IssueStatusAggregatedData>> {
        return decorator.decorate {
        // This check runs before the body or the flux id is created, so a missing flag allocates
        // no subscription.
        requireApiFlag(Issues.Flags.GlobalIssues, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        // A null list omits statusNames, while an empty list sends an empty array. The two may be
        // treated differently, so callers should not swap one for the other.
        raw?.let { names ->
            val statusNamesNode = ArrayNode(context.factory)
            context.node.replace("statusNames", statusNamesNode)
            val statusNamesArray = JsonArrayBuilderContext(statusNamesNode, context.factory, context.mapper)
            names.forEach {
                // Status names are sent as plain strings, not as serialized identifier objects.
                statusNamesArray.addString(it)
            }
        }
        // projects follows the same null-versus-empty rule as the status names above.
        projects?.let { list ->
            val projectsNode = ArrayNode(context.factory)
            context.node.replace("projects", projectsNode)
            val projectsArray = JsonArrayBuilderContext(projectsNode, context.factory, context.mapper)
            list.forEach {
                val item = projectsArray.addValue()
                val itemNode = ObjectNode(item.factory)
                serializeProjectIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
                item.setter(itemNode)
            }
        }
        // The body is wrapped once, after both optional arrays are in place.
        val body = JsonObjectWrapper(node)
        val id = FluxId<Array<IssueStatusAggregatedData>>("Issues::issueStatusesAggregatedDataLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        val initial: Array<IssueStatusAggregatedData> = service.sendAndReceive("flux/Issues", "issueStatusesAggregatedDataLive", body, false, PacketMeta(id.value, 1)) {

        }
        bindFluxToLifetime(id, service, scope)
        InitializedChannel(channel, initial)
        }
    }
    override suspend fun getUnreadStatus(channelId: String, since: KotlinXDateTime?, impression: Boolean): TotalUnread? {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        context.putString("channel", channelId)
        // The read time is sent only when given, converted to an ISO date-time string. A null
        // since leaves readTime out of the body.
        since?.let { context.putDateTime("readTime", toIsoDateTime(it)) }
        context.putBoolean(impression, "includeInitialMessage")
        service.callNotNullDefaults<circlet.client.api.TotalUnread?>("Issues", "getUnreadIssueMentionsCount", JsonObjectWrapper(node), true) {

}
        }
    }
    override suspend fun getUnreadCounts(channelId: String, since: KotlinXDateTime?, impression: Boolean): TotalUnread? {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        context.putString("channel", channelId)
        // The same handling as in getUnreadStatus applies here: readTime is omitted when since is
        // null.
        since?.let { context.putDateTime("readTime", toIsoDateTime(it)) }
        context.putBoolean(impression, "includeInitialMessage")
        service.callNotNullDefaults<circlet.client.api.TotalUnread?>("Issues", "getUnreadIssueCommentsCount", JsonObjectWrapper(node), true) {

}
        }
    }
    override suspend fun watchIssueEvents(scope: LifetimeSource, projects: List<ProjectIdentifier>, events: List<IssueEventType>): ReceiveChannel<IssueEvent> {
        return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, defaultObjectMapper)
        // The projects array is written even when the list is empty.
        val projectsNode = ArrayNode(context.factory)
        context.node.replace("projects", projectsNode)
        val projectsArray = JsonArrayBuilderContext(projectsNode, context.factory, context.mapper)
        projects.forEach {
            val item = projectsArray.addValue()
            val itemNode = ObjectNode(item.factory)
            serializeProjectIdentifier(it, JsonBuilderContext(itemNode, item.factory, item.mapper), service.serializationRegistry)
            item.setter(itemNode)
        }
        val typesNode = ArrayNode(context.factory)
        context.node.replace("types", typesNode)
        val typesArray = JsonArrayBuilderContext(typesNode, context.factory, context.mapper)
        // Event types go out by enum constant name. Renaming a constant changes the value sent
        // over the wire.
        events.forEach { di ->
            typesArray.addValue().setString(di.name)
        }
        // The body is wrapped after both arrays are filled.
        val body = JsonObjectWrapper(node)
        val id = FluxId<IssueEvent>("Issues::issueEventsLive/${service.nextId()}")
        val channel = createFluxChannel(id, service, scope) {

        }
        // This subscription uses send, not sendAndReceive. There is no initial value, and the
        // method returns the bare channel instead of an InitializedChannel.
        service.send("flux/Issues", "issueEventsLive", body, false, PacketMeta(id.value, 1))
        // The channel is tied to the scope right after sending, so cancelling the scope ends the
        // subscription.
        bindFluxToLifetime(id, service, scope)
        channel
        }
    }
}
