/*
 * Applies issue edits optimistically: each edit method builds an IssueModification that carries
 * only the changed field and hands it to the IssueModificationSender, and the title and due-date
 * edits also write a locally patched Issue into the arena at once. The read side combines each
 * loaded record with the sender's list of pending modifications for that issue, folding them in
 * list order so views show pending values before the server confirms them. The pending-list
 * properties and the optimistic Issue properties are cached per issue ref in two maps that all
 * readers share; the other read properties build a new derived property on every call. Many edits
 * first await one of these optimistic properties for up to 30 seconds and compare against it, so
 * an edit that is still pending counts as current state.
 */
package circlet.planning.issueEditor

import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.Topic
import circlet.client.api.toIdentifier
import circlet.client.api.toProjectIdentifier
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.fields.CustomFieldsRecord
import circlet.planning.Checklist
import circlet.planning.ClientPlanningModification.IssueModification
import circlet.planning.Issue
import circlet.planning.IssueChecklists
import circlet.planning.IssueContent
import circlet.planning.IssueModificationSender
import circlet.planning.IssueSprints
import circlet.planning.IssueTopics
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.issueCustomFields
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.extRecordProperty
import circlet.platform.client.refProperty
import circlet.platform.client.circlet.platform.client.resolveOrLoadRefToProperty
import circlet.platform.client.resolveAsync
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.map

/**
 * The lifetime bounds every awaitLoaded wait in the editing methods, and the client supplies the
 * arena manager used to build each Ref.
 */
class OptimisticIssueEditor(
    override val lifetime: Lifetime,
    client: KCircletClient,
    private val modificationSender: IssueModificationSender
) : IssueEditor(client), Lifetimed {

    /**
     * Holds the sender's pending-modification list for each issue. modificationsProperty adds
     * entries, and nothing in this class removes them, so every reader of one issue shares the
     * same source property.
     */
    private val modificationProps = LinkedHashMap<Ref<Issue>, Property<List<IssueModification>>>()
    /**
     * Holds the optimistic Issue property for each issue; issueProperty fills it on first use.
     */
    private val issueProps = LinkedHashMap<Ref<Issue>, Property<Issue>>()

    /**
     * Sends the new title and then stores a patched copy of the issue in its arena, so views that
     * read the record see the title before the server replies. For example, changing "A" to "B"
     * stores an Issue equal to the old one except title = "B".
     */
    suspend fun changeTitle(issue: Issue, title: String) {
        if (log.isInfoEnabled) log.info("changeTitle. issue=[${issue.key()}]. newTitle=${title}")

        // An empty title is rejected rather than sent, so this path cannot clear a title; an
        // unchanged title sends nothing.
        if (title.isEmpty() || issue.title == title) return

        val id = issue.projectRef.toProjectIdentifier()
        val modification = IssueModification(project = id, issueId = issue.id, title = KOption.of(title))

        modificationSender.applyModification(modification)

        val optimisticIssue = applyModifications(issue, title = KOption.of(title))
        // The patched record goes into the same arena as the source issue, and issueProperty
        // overlays the pending title on top of it as well.
        client.arenaManager.resolveArena(issue.arenaId).putRecord(optimisticIssue)
    }

    /**
     * Sends without comparing to the current assignee and writes nothing to the arena, so the
     * pending value reaches views only through issueProperty. A null profile gives a null Ref
     * inside the option.
     */
    override suspend fun assignMember(issue: Issue, profile: TD_MemberProfile?) {
        if (log.isInfoEnabled) log.info("changeAssignee. issue=[${issue.key()}]. assignee=${profile?.name}")

        val assignee = profile?.let { pr -> Ref<TD_MemberProfile>(pr.id, pr.arenaId, client.arenaManager) }
        val project = issue.projectIdentifier
        val modification =
            IssueModification(project = project, issueId = issue.id, assignee = KOption.of(assignee))

        modificationSender.applyModification(modification)
    }

    /**
     * Like assignMember: the status Ref is built from the status id and arena, it is sent
     * unconditionally, and it is shown optimistically only through issueProperty.
     */
    override suspend fun setStatus(issue: Issue, status: IssueStatus) {
        if (log.isInfoEnabled) log.info("changeStatus. issue=[${issue.key()}]. status=${status.name}")

        val statusRef = Ref<IssueStatus>(status.id, status.arenaId, client.arenaManager)

        val modification = IssueModification(
            project = issue.projectIdentifier,
            issueId = issue.id,
            status = KOption.of(statusRef)
        )

        modificationSender.applyModification(modification)
    }

    /**
     * Compares the requested topics with the optimistic topics as sets of Refs, so order and
     * repeated entries do not count. Current {A, B} with input [B, A, A] sends nothing; input [A,
     * C] sends [A, C].
     */
    override suspend fun setLabels(issue: Issue, topics: ArrayList<Topic>) {
        val existedTopics = issue
            .let { topicsProperty(Ref(issue.id, issue.arenaId, client.arenaManager)) }
            .awaitLoaded(lifetime, 30_000L)
            .topics
            .toSet()

        val new = topics.map { t -> Ref<Topic>(t.id, t.arenaId, client.arenaManager) }.toSet()

        if (new == existedTopics) return

        // toSet keeps first-occurrence order, so the list sent follows the caller's order with
        // duplicates dropped.
        val updatedTopics = new.toList()

        doUpdateTopics(issue, updatedTopics)
    }

    /**
     * A blank description becomes null, which clears it. The comparison uses the optimistic
     * content, so repeating a pending edit sends nothing. For example, "   " when the description
     * is already null returns early.
     */
    suspend fun changeDescription(issue: Issue, description: String) {
        if (log.isInfoEnabled) log.info("changeDescription. issue=[${issue.key()}]. newDescription=${description}")

        var newDescription: String? = description
        if (description.isBlank()) {
            newDescription = null
        }

        val issueRef = Ref<Issue>(issue.id, issue.arenaId, client.arenaManager)
        val existedContent = issueRef.let { contentProperty(it) }.awaitLoaded(lifetime, 30_000L)
        if (existedContent.description == newDescription) return

        // The option is built with the flag set to true even when the description is null, so a
        // cleared description is sent as a value; contentProperty applies it only when hasValue
        // holds.
        val modification = IssueModification(
            project = issue.projectIdentifier,
            issueId = issue.id,
            description = KOption(newDescription, true)
        )

        modificationSender.applyModification(modification)
    }

    /**
     * Sends the date without comparing it to the current one, then stores a patched copy in the
     * arena, in the same order as changeTitle.
     */
    suspend fun changeDueDate(issue: Issue, date: KotlinXDate?) {
        if (log.isInfoEnabled) log.info("changeDueDate. issue=[${issue.key()}]. newDueDate=${date}")

        val modification = IssueModification(
            project = issue.projectIdentifier,
            issueId = issue.id,
            dueDate = KOption.of(date)
        )

        modificationSender.applyModification(modification)

        val arena = client.arenaManager.resolveArena(issue.arenaId)
        arena.putRecord(applyModifications(issue, dueDate = KOption.of(date)))
    }

    /**
     * Checks for duplicates against the tags of the Issue passed in, not against an optimistic
     * property, and matches by id. With tags [t1], adding t1 sends nothing, while adding t2 sends
     * the full list [t1, t2], because the modification replaces the whole tag list.
     */
    override suspend fun addTag(issue: Issue, tag: PlanningTag) {
        val existedTags = issue.tags
        val isExist = existedTags
            .any { t -> t.id == tag.id }

        if (!isExist) {
            val tags = ArrayList(existedTags)
            tags.add(Ref(tag.id, tag.arenaId, client.arenaManager))
            doUpdateTags(issue, tags)
        }
    }

    /**
     * removeAll drops every tag with that id and returns false when none matched, in which case
     * nothing is sent.
     */
    override suspend fun removeTag(issue: Issue, tag: PlanningTag) {
        val existedTags = ArrayList(issue.tags)
        val removed = existedTags.removeAll { t -> t.id == tag.id }

        if (removed) {
            doUpdateTags(issue, existedTags)
        }
    }

    /**
     * Reads the optimistic sprint list, so a sprint added by a pending modification already counts
     * as present. Matching is by id, and the full new list is sent.
     */
    override suspend fun addToSprint(issue: Issue, sprint: SprintRecord) {
        val existingSprints = issue
            .let { sprintsProperty(Ref(issue.id, issue.arenaId, client.arenaManager)) }
            .awaitLoaded(lifetime, 30_000L).sprints

        val isExist = existingSprints.any { s -> s.id == sprint.id }
        if (!isExist) {
            val newSprints = ArrayList(existingSprints)
            newSprints.add(Ref(sprint.id, sprint.arenaId, client.arenaManager))
            doUpdateSprints(issue, newSprints)
        }
    }


    /**
     * Removes every sprint with a matching id from the optimistic list and sends the rest only if
     * something was removed.
     */
    override suspend fun removeFromSprint(issue: Issue, sprint: SprintRecord) {
        val sprints = ArrayList(issue
            .let { sprintsProperty(Ref(issue.id, issue.arenaId, client.arenaManager)) }
            .awaitLoaded(lifetime, 30_000L).sprints)
        val removed = sprints.removeAll { s -> s.id == sprint.id }

        if (removed) {
            doUpdateSprints(issue, sprints)
        }
    }

    /**
     * Sends a modification that replaces the issue's tag list with newTags; it writes nothing to
     * the arena.
     */
    private fun doUpdateTags(issue: Issue, newTags: ArrayList<Ref<PlanningTag>>) {
        if (log.isInfoEnabled) log.info("doUpdateTags. issue=[${issue.key()}]. newTags=${newTags}")

        val modification =
            IssueModification(project = issue.projectIdentifier, issueId = issue.id, tags = KOption.of(newTags))

        modificationSender.applyModification(modification)
    }

    /**
     * Sends the complete topic list as a replacement; topicsProperty later shows it by folding
     * pending topic lists.
     */
    private fun doUpdateTopics(issue: Issue, topics: List<Ref<Topic>>) {
        if (log.isInfoEnabled) log.info("doUpdateTopics. issue=[${issue.key()}]. topics=${topics}")

        val modification = IssueModification(
            project = issue.projectIdentifier,
            issueId = issue.id,
            topics = KOption.of(topics)
        )

        modificationSender.applyModification(modification)
    }

    /**
     * Sends the complete sprint list as a replacement for the issue's sprints.
     */
    private fun doUpdateSprints(issue: Issue, newSprints: List<Ref<SprintRecord>>) {
        if (log.isInfoEnabled) log.info("doUpdateSprints. issue=[${issue.key()}]. newSprints=${newSprints}")

        val id = issue.projectIdentifier
        val modification = IssueModification(
            project = id,
            issueId = issue.id,
            sprints = KOption.of(newSprints)
        )

        modificationSender.applyModification(modification)
    }

    /**
     * Reads the optimistic checklists, skips checklists already present by id, and otherwise sends
     * the whole list with the new Ref appended.
     */
    override suspend fun addChecklist(issue: Issue, checklist: Checklist) {
        val existingChecklists =
            checklistsProperty(Ref(issue.id, issue.arenaId, client.arenaManager))
                .awaitLoaded(lifetime, 30_000L)
                .checklists

        val isExist = existingChecklists.any { ch -> ch.id == checklist.id }
        if (!isExist) {
            val newChecklists = ArrayList(existingChecklists)
            newChecklists.add(Ref(checklist.id, checklist.arenaId, client.arenaManager))
            doUpdateChecklists(issue, newChecklists)
        }
    }

    /**
     * Copies the optimistic list, removes every checklist with the same id, and sends the rest
     * only when the list changed.
     */
    override suspend fun removeChecklist(issue: Issue, checklist: Checklist) {
        val existingChecklists =
           ArrayList(checklistsProperty(Ref(issue.id, issue.arenaId, client.arenaManager))
                .awaitLoaded(lifetime, 30_000L)
                .checklists)
        val removed = existingChecklists.removeAll { ch -> ch.id == checklist.id }

        if (removed) {
            doUpdateChecklists(issue, existingChecklists)
        }
    }

    /**
     * Sends the complete checklist list; checklistsProperty shows it until the pending entry goes
     * away.
     */
    private fun doUpdateChecklists(issue: Issue, newChecklists: List<Ref<Checklist>>) {
        if (log.isInfoEnabled) log.info("doUpdateChecklists. issue=[${issue.key()}]. checklists=${newChecklists}")

        val modification =
            IssueModification(
                project = issue.projectIdentifier,
                issueId = issue.id,
                checklists = KOption.of(newChecklists)
            )

        modificationSender.applyModification(modification)
    }

    /**
     * Looks up the field among the issue's optimistic custom-field values by Ref equality and
     * sends a modification that carries only that one field's value. If the field is absent, it
     * logs an IssueEditorError and returns without throwing; the logged type can be null when
     * resolveAsync yields nothing.
     */
    override suspend fun setCustomFieldValue(issue: Issue, customFieldRef: Ref<CustomField>, value: CFValue) {
        if (log.isInfoEnabled) log.info("changeCustomFieldValue (optimistic). issue=[${issue.key()}]. customField=${customFieldRef}, value=${value}")

        val existedCustomFields = customFieldsProperty(Ref(issue.id, issue.arenaId, client.arenaManager)).awaitLoaded(lifetime, 30_000L)

        val found = existedCustomFields.values.find { cf -> cf.field == customFieldRef }
        if (found != null) {
            val modification = IssueModification(
                project = issue.projectIdentifier,
                issueId = issue.id,
                customFields = listOf(CustomFieldValue(found.field, value))
            )

            modificationSender.applyModification(modification)
        } else {
            val error = IssueEditor.IssueEditorError("Custom field not found with ID: " + customFieldRef.id + ", type: " + customFieldRef.resolveAsync(true)?.type)
            log.error(error)
        }
    }

    /**
     * Returns the cached pending list for an issue, or asks the sender for it on first use. The
     * first call needs the issue, and through projectIdentifier its project, to resolve; otherwise
     * resolveOrThrow throws and nothing is cached.
     */
    private fun modificationsProperty(issueRef: Ref<Issue>): Property<List<IssueModification>> {
        val prop = modificationProps[issueRef]
        if (prop != null) return prop

        val issue = issueRef.resolveOrThrow()
        val vP = modificationSender.issueModifications(issue.projectIdentifier, issue.id)

        modificationProps[issueRef] = vP
        return vP
    }

    /**
     * Builds an eager derived Issue that re-applies every pending modification, in list order,
     * whenever the record or the list changes, so later entries win for the same field. For
     * example, base title "A" with pending [title "B"], [status S] gives title "B" and status S.
     * Entries that touch none of the five Issue fields it patches are skipped.
     */
    fun issueProperty(issueRef: Ref<Issue>): Property<Issue> {
        val prop = issueProps[issueRef]
        if (prop != null) return prop

        val modificationsProperty = modificationsProperty(issueRef)
        val issueProperty = issueRef.refProperty()

        val vP = derived(eager = true) {
            val issue = read(issueProperty)
            val modifications = read(modificationsProperty)

            var updated = issue
            modifications.forEach {
                if (it.title.hasValue || it.assignee.hasValue || it.status.hasValue
                    || it.dueDate.hasValue || it.tags.hasValue) {
                    updated = applyModifications(
                        updated,
                        it.title,
                        it.assignee,
                        it.status,
                        it.dueDate,
                        it.tags
                    )
                }
            }

            updated
        }

        issueProps[issueRef] = vP
        return vP
    }

    /**
     * Not cached, so each call builds a new derived property. Loading or failed states pass
     * through unchanged; once content is loaded, pending descriptions are folded in order, and the
     * last one that has a value wins.
     */
    fun contentProperty(issueRef: Ref<Issue>): Property<LoadingValue<IssueContent>> {
        val modificationsProperty = modificationsProperty(issueRef)
        val contentProperty = extRecordProperty<IssueContent>(issueRef)

        return derived(eager = true) {
            val modifications = read(modificationsProperty)
            when (val content = read(contentProperty)) {
                is LoadingValue.Loaded -> LoadingValue.Loaded(
                    modifications.fold(content.value) { updated, modification ->
                        val desc = modification.description
                        if (desc.hasValue) updated.copy(description = desc.value) else updated
                    }
                )
                else -> content
            }
        }
    }

    /**
     * Keeps every attachment whose identity differs from the one given and sends the resulting
     * list as a full replacement, even when nothing matched.
     */
    suspend fun removeAttachment(issue: Issue, attachment: AttachmentIn) {
        if (log.isInfoEnabled) log.info("removeAttachment. issue=[${issue.key()}]. formerAttachment=${attachment}")

        val content = contentProperty(Ref(issue.id, issue.arenaId, client.arenaManager)).awaitLoaded(lifetime, 30_000L)
        val attachmentsUpdated =
            ArrayList(content.attachments.filter { it.attachment?.identity() != attachment.identity() })

        val modification = IssueModification(
            project = issue.projectIdentifier,
            issueId = issue.id,
            attachments = KOption.of(attachmentsUpdated)
        )
        modificationSender.applyModification(modification)
    }

    /**
     * Appends only inputs whose identity is not already on the issue. Inputs are not checked
     * against each other, so repeats within the input are all added. Existing [x] with input [x,
     * y] sends [x, y].
     */
    suspend fun addAttachments(issue: Issue, attachments: List<AttachmentIn>) {
        if (log.isInfoEnabled) log.info("addAttachments. issue=[${issue.key()}]. addAttachments=$attachments")

        val content = contentProperty(Ref(issue.id, issue.arenaId, client.arenaManager)).awaitLoaded(lifetime, 30_000L)
        val contentAttachments = content.attachments
        val existedAttachmentsUniqueKeys = contentAttachments.mapNotNull { it.attachment?.identity() }

        val newAttachments = attachments.filter { att ->
            !existedAttachmentsUniqueKeys.contains(att.identity())
        }

        val updatedAttachments = ArrayList<AttachmentInfo>(contentAttachments)
        updatedAttachments.addAll(newAttachments.map { AttachmentInfo(it) })

        val modification = IssueModification(
            project = issue.projectIdentifier,
            issueId = issue.id,
            attachments = KOption.of(updatedAttachments)
        )

        modificationSender.applyModification(modification)
    }

    /**
     * True while the sender still holds at least one modification for the issue, and false once
     * the list is empty.
     */
    fun isUpdatingInProgress(issueRef: Ref<Issue>): Source<Boolean> =
        modificationsProperty(issueRef).map { modifications -> modifications.isNotEmpty() }

    /**
     * When the base record is loaded, each pending topic list replaces the previous one, and the
     * record is rebuilt with the base id and arenaId.
     */
    fun topicsProperty(issueRef: Ref<Issue>): Property<LoadingValue<IssueTopics>> {
        val issueT = modificationsProperty(issueRef)

        val baseProperty = extRecordProperty<IssueTopics>(issueRef)

        return derived(eager = true) {
            val modifications = read(issueT)
            when (val record = read(baseProperty)) {
                is LoadingValue.Loaded -> LoadingValue.Loaded(
                    modifications.fold(record.value) { updated, modification ->
                        val topics = modification.topics
                        if (topics.hasValue) IssueTopics(updated.id, topics.value as List<Ref<Topic>>, updated.arenaId) else updated
                    }
                )
                else -> record
            }
        }
    }

    /**
     * Same fold as topicsProperty, but over the sprints field of IssueSprints; the last pending
     * sprint list wins.
     */
    fun sprintsProperty(issueRef: Ref<Issue>): Property<LoadingValue<IssueSprints>> {
        val issueT = modificationsProperty(issueRef)

        val baseProperty = extRecordProperty<IssueSprints>(issueRef)

        return derived(eager = true) {
            val modifications = read(issueT)
            when (val record = read(baseProperty)) {
                is LoadingValue.Loaded -> LoadingValue.Loaded(
                    modifications.fold(record.value) { updated, modification ->
                        val sprints = modification.sprints
                        if (sprints.hasValue) updated.copy(sprints = sprints.value as List<Ref<SprintRecord>>) else updated
                    }
                )
                else -> record
            }
        }
    }

    /**
     * Same fold over checklists: a loaded record gets the last pending checklist list, while other
     * states pass through.
     */
    fun checklistsProperty(issueRef: Ref<Issue>): Property<LoadingValue<IssueChecklists>> {
        val issueT = modificationsProperty(issueRef)

        val baseProperty = extRecordProperty<IssueChecklists>(issueRef)

        return derived(eager = true) {
            val modifications = read(issueT)
            when (val record = read(baseProperty)) {
                is LoadingValue.Loaded -> LoadingValue.Loaded(
                    modifications.fold(record.value) { updated, modification ->
                        val checklists = modification.checklists
                        if (checklists.hasValue) updated.copy(checklists = checklists.value as List<Ref<Checklist>>) else updated
                    }
                )
                else -> record
            }
        }
    }

    /**
     * Overlays pending custom-field values on the loaded record field by field, and the last
     * pending value for a field wins. Pending values for fields missing from the record are
     * dropped, because only the record's own values are mapped.
     */
    fun customFieldsProperty(issueRef: Ref<Issue>): Property<LoadingValue<CustomFieldsRecord>> {
        val issueT = modificationsProperty(issueRef)

        // The custom fields record follows its arena, as the editor's other properties do, so a
        // confirmed edit shows the server's value once the pending one is dropped.
        val customFields = resolveOrLoadRefToProperty(issueRef.issueCustomFields())

        return derived(eager = true) {
            val modifications = read(issueT)
            when (val record = read(customFields)) {
                is LoadingValue.Loaded -> {
                    // Flattening all pending modifications keeps their list order, so lastOrNull
                    // picks the newest pending value for each field.
                    val modifiedValues = modifications.flatMap { it.customFields.orEmpty() }
                    LoadingValue.Loaded(CustomFieldsRecord(record.value.id, record.value.values.map { current ->
                        modifiedValues.lastOrNull { it.field == current.field } ?: current
                    }, record.value.arenaId))
                }
                else -> record
            }
        }
    }

    companion object : KLogging() {
        /**
         * Builds a new Issue from the given one, replacing only the five fields that have values
         * in their options. The title, status and tags use the ?: operator, so an absent option
         * keeps the current value, and so does a null one.
         */
        private fun applyModifications(
            issue: Issue,
            title: KOption<*> = KOption.None,
            assignee: KOption<*> = KOption.None,
            status: KOption<*> = KOption.None,
            dueDate: KOption<*> = KOption.None,
            tags: KOption<*> = KOption.None,

            ): Issue {
            // Only assignee and due date can be cleared, so only they check hasValue
            val resolvedTitle = title.value as String? ?: issue.title
            // Assignee checks hasValue so that an explicit null clears the assignee, while an
            // absent option keeps issue.assignee.
            val resolvedAssignee =
                if (assignee.hasValue) assignee.value as Ref<TD_MemberProfile>? else issue.assignee
            val resolvedStatus = status.value as Ref<IssueStatus>? ?: issue.status
            val resolvedDueDate =
                if (dueDate.hasValue) dueDate.value as KotlinXDate? else issue.dueDate
            val resolvedTags = tags.value as List<Ref<PlanningTag>>? ?: issue.tags


            // Rebuilds the Issue by position, so every other field is copied from the source
            // unchanged. Any change to the parameter order of the Issue constructor must be
            // mirrored here.
            return Issue(
                issue.id,
                issue.archived,
                issue.projectId,
                issue.projectRef,
                issue.trackerRef,
                issue.number,
                issue.createdBy,
                issue.creationTime,
                resolvedAssignee,
                resolvedStatus,
                resolvedDueDate,
                issue.externalEntityInfo,
                resolvedTags,
                resolvedTitle,
                issue.attachmentsCount,
                issue.subItemsCount,
                issue.doneSubItemsCount,
                issue.deploymentsCount,
                issue.commentsCount,
                issue.arenaId,
                issue.deletedBy,
                issue.deletedTime,
                issue.spentTime,
                issue.messageOrigin,
                issue.isUsingEntityAttachments,
            )
        }

        /**
         * Resolves the project Ref, throwing if it is not available, and converts it to an id
         * identifier. Every modification's project is filled from this.
         */
        val Issue.projectIdentifier: ProjectIdentifier.Id
            get() = projectRef.resolveOrThrow().toIdentifier()
    }

    class OptimisticIssueEditorError : Throwable()
}
