/*
 * Holds the editable state of an issue being drafted, seeds it from a NewIssueTemplate, keeps a
 * copy of that template current as the user edits, and finally submits the fields to the issues
 * API. The constructor fills each field's property or sub-VM from the template, and init wires
 * them back to updateNewIssueTemplate, which rebuilds a template from the current values and
 * stores it only when it differs. doCreateIssue reads the live values directly rather than the
 * stored template, except for the originating message, which only the template carries. Whether a
 * project was given decides if tags take part at all.
 */
package circlet.planning.issue.creation

import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.getProfileIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.m2.getChannelKey
import circlet.planning.Issue
import circlet.planning.SprintIdentifier
import circlet.planning.api.impl.toIssues
import circlet.planning.board.NewIssueCustomFieldsVm
import circlet.planning.issue.editing.NewIssueAssigneeVM
import circlet.planning.issue.editing.NewIssueChecklistsVM
import circlet.planning.issue.editing.NewIssueParentsVM
import circlet.planning.issue.editing.NewIssueSprintsVM
import circlet.planning.issue.editing.NewIssueStatusVM
import circlet.planning.issue.editing.NewIssueSubItemsVM
import circlet.planning.issue.editing.NewIssueTagsVM
import circlet.planning.issue.editing.NewIssueTopicsVM
import circlet.planning.issue.editing.emptySettings
import circlet.planning.issue.editing.issueFieldSettingsLoading
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.tie
import libraries.klogging.KLogging
import runtime.reactive.CellTracker
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.debounce
import runtime.reactive.immutable
import runtime.reactive.immutableLoaded
import runtime.reactive.immutableLoading
import runtime.reactive.LoadingProperty
import runtime.reactive.debounceDefault
import runtime.reactive.mutableProperty
import runtime.reactive.nullProperty
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

/**
 * pri may be null, meaning no project: selectedProject then stays null, projectLoading never
 * leaves Loading, field settings are empty and tags are left out of template updates.
 */
class NewIssueVM(
    source: LifetimeSource,
    workspace: Workspace,
    pri: PR_ProjectComplete?,
    localNewIssueTemplate: NewIssueTemplate
) : BaseNewIssueVM(workspace, source) {
    val selectedProject: Property<PR_Project?> =
        (pri?.project?.let { it.refProperty() } ?: nullProperty)
    /**
     * Both branches are immutable, so without a project the loading state is permanent and
     * valueOrNull on it stays null.
     */
    override val projectLoading: LoadingProperty<PR_ProjectComplete> =
        if (pri != null) immutableLoaded(pri) else immutableLoading(LoadingValue.Loading)
    val issueFieldSettings =
        pri?.project?.let {
            it.issueFieldSettingsLoading(source)
        } ?: emptySettings
    private val client = workspace.client
    override val canEdit = immutable(true)
    override val summary = PropertyImpl(localNewIssueTemplate.summary ?: "")
    override val description = PropertyImpl(localNewIssueTemplate.description ?: "")
    /**
     * attachmentList is not in the observe list in init; updateNewIssueTemplate is handed to
     * mutableProperty here instead.
     */
    val attachmentList = mutableProperty(localNewIssueTemplate.attachments) { updateNewIssueTemplate() }
    override val status = NewIssueStatusVM(source, client, pri?.project?.id, localNewIssueTemplate.status)
    override val assignee = NewIssueAssigneeVM(localNewIssueTemplate.assignee, source)
    override val dueDate = PropertyImpl(localNewIssueTemplate.dueDate)
    /**
     * Lazy so that this VM, whose project mapping throws when no project is selected, is built
     * only when something reads it; init and updateNewIssueTemplate read it only when a project
     * exists.
     */
    override val tags by lazy {
        NewIssueTagsVM(
            source,
            client,
            selectedProject.map(source) {
                it?.projectId ?: throw UnsupportedOperationException("Cannot change tags for issue without project")
            },
            localNewIssueTemplate.tags
        )
    }
    override val topics by lazy { NewIssueTopicsVM(client) }
    override val parents by lazy { NewIssueParentsVM(source, client, localNewIssueTemplate.parents) }
    override val sprints = NewIssueSprintsVM(source, client, localNewIssueTemplate.sprints)
    override val checklists by lazy { NewIssueChecklistsVM(source, client, localNewIssueTemplate.checklists) }
    override val subItems by lazy { NewIssueSubItemsVM(source) }
    override val customFields = NewIssueCustomFieldsVm(source, client, pri, localNewIssueTemplate.customFields)
    /**
     * Last template written by updateNewIssueTemplate; it starts as the input template, not the
     * overflow-adjusted copy built in init, so the first rebuild after a moved summary stores the
     * new split.
     */
    private val template = PropertyImpl(localNewIssueTemplate)

    companion object : KLogging(NewIssueVM::class)

    init {
        // A summary longer than 65535 characters is moved into the description
        val prevContent = localNewIssueTemplate.summary?.length ?: 0
        // The limit is strict: a 65535-character summary stays where it is, while 65536 characters
        // triggers the move and leaves the summary empty.
        val overflowMsg = prevContent > 65535
        val summaryWithoutOverflowMsg = if (overflowMsg) "" else localNewIssueTemplate.summary ?: ""
        // On overflow the old summary goes first and the old description follows, joined by a
        // newline, so a 70000-character summary plus description "x" gives "<summary>\nx". Without
        // overflow the description is kept as it was, or becomes empty if it was null.
        val mergedDescription = listOfNotNull(
            if (overflowMsg) {
                localNewIssueTemplate.summary
            } else {
                null
            },
            localNewIssueTemplate.description
        ).joinToString(separator = "\n")
        val actualNewTemplate = localNewIssueTemplate.copy(
            summary = summaryWithoutOverflowMsg,
            description = mergedDescription
        )
        // These writes replace the constructor's raw values with the adjusted ones before any
        // subscription below exists, so they do not trigger a template update themselves.
        summary.value = actualNewTemplate.summary ?: ""
        description.value = actualNewTemplate.description ?: ""

        // The custom field values arrive asynchronously, so each field's own property is only
        // subscribed once the map is Loaded. A later Loaded map ends the previous fields'
        // subscriptions and subscribes its own fields under a new nested lifetime.
        val fieldLifetimes = SequentialLifetimes(source)
        customFields.valuesProperty.subscribe({ values ->
            if (values !is LoadingValue.Loaded) return@subscribe
            val fieldLifetime = fieldLifetimes.next()
            values.value.forEach { (_, value) ->
                value.subscribe({ updateNewIssueTemplate() }, fieldLifetime)
            }
        }, source)

        // listOfNotNull drops the tags entry when there is no project; parents and checklists are
        // lazy, so naming them here builds those VMs during init.
        listOfNotNull(
            status.selectedStatus,
            assignee.profile,
            sprints.sprints,
            checklists.checklists,
            dueDate,
            if (pri != null) tags.tags else null,
            parents.parents
        ).forEach { it.observe({ updateNewIssueTemplate() }, source) }

        // Debounced so that a burst of typing causes one template rebuild after the text settles
        // rather than one per keystroke.
        summary.debounceDefault(100).subscribe({ updateNewIssueTemplate() }, source)
        description.debounceDefault(100).subscribe({ updateNewIssueTemplate() }, source)

        log.info { "init" }
        source.tie { log.info("lifetime terminated") }
        setupErrorHandling()
    }

    private fun updateNewIssueTemplate() {
        // Reads of the properties below are not tracked, so this rebuild does not become a
        // dependency of whatever reactive computation happens to be running when a callback fires.
        CellTracker.withoutTracking {
            val prevNewIssueTemplate = template.value
            val summary = summary.value
            val description = description.value

            // message has no property of its own here, so it is always carried over from the
            // previous template.
            val newTemplate = NewIssueTemplate(
                summary = summary,
                description = description,
                attachments = attachmentList.value,
                status = status.selectedStatus.value,
                assignee = assignee.profile.value,
                dueDate = dueDate.value,
                tags = if (projectLoading.value.valueOrNull() != null) {
                    tags.tagsOnIssue.value
                } else {
                    emptyList()
                },
                parents = parents.parents.value,
                sprints = sprints.sprints.value,
                checklists = checklists.checklists.value,
                customFields = customFields.valuesProperty.value.let { values ->
                    if (values is LoadingValue.Loaded) values.value.mapValues { it.value.value } else null
                } ?: prevNewIssueTemplate.customFields,
                message = prevNewIssueTemplate.message
            )
            // NewIssueTemplate supports copy, so it is a data class and this comparison is
            // structural; unchanged rebuilds neither write nor log.
            if (prevNewIssueTemplate != newTemplate) {
                template.value = newTemplate
                log.info {
                    "Local new issue template is updated and was different before\n${"Old template: $prevNewIssueTemplate"}\n${"New template: $newTemplate"}\n"
                }
            }
        }
    }

    override fun setSummary(summary: String) {
        this.summary.value = summary
    }

    override fun setDescription(description: String) {
        this.description.value = description
    }

    override fun setDueDate(date: KotlinXDateImpl?) {
        dueDate.value = date
    }

    override suspend fun doCreateIssue(project: PR_Project, status: IssueStatus): Ref<Issue> {
        val api = client.apiService.toIssues()
        val projectIdentifier = project.toProjectIdentifier()
        val summary = summary.value
        // A description of only whitespace, such as "   ", is sent as null.
        val description = description.value.takeIf { it.isNotBlank() }
        val profileIdentifier = assignee.profile.value?.getProfileIdentifier()
        val statusId = status.id
        val dueDate = dueDate.value
        val tagIds = tags.tagsOnIssue.value.map { it.id }
        val checklistIds = checklists.checklists.value.map { it.id }
        val sprintIds = sprints.sprints.value.map { SprintIdentifier.Id(it.id) }
        // An empty attachment list is sent as null rather than as an empty list.
        val fileLinks = attachmentList.value.takeIf { it.isNotEmpty() }
        // Only a template created from a message carries one; its channel key is resolved through
        // the client's arena manager.
        val fromMessage = template.value.message?.let { m ->
            m.getChannelKey(client.arenaManager)
        }

        // Null while custom field values are not Loaded; otherwise each entry pairs the field's
        // current input value with the key's id.
        val values = customFields.valuesProperty.value.valueOrNull()?.map { (key, value) ->
            CustomFieldInputValue(value.value.inputValue(), key.id)
        }

        val parents = parents.parents.value.map { IssueIdentifier.Id(it.id) }

        // Stays null when the topics VM holds no value, and is passed through as such.
        val topics = topics.topics.value?.map { it.id }

        return api.createIssue(
            projectIdentifier,
            summary,
            description,
            profileIdentifier,
            statusId,
            dueDate,
            tagIds,
            checklistIds,
            sprintIds,
            fileLinks,
            fromMessage,
            values,
            topics,
            parents
        ).also {
            log.info { "created issue from template" }
        }
    }
}
