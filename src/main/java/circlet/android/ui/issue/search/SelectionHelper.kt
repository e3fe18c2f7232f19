/*
 * Builds searchable list states for picker screens. Statuses and closed enum values are filtered
 * in memory against the matcher. Projects, profiles, issues, documents, boards, sprints and open
 * enum values are fetched page by page from the server through XFilteredListStateOnFluxBatch,
 * which keys each ref by its id. Except for projects, the fetched refs then pass through an
 * xFilteredList step that resolves them and removes unwanted entries. Every state is bound to the
 * lifetime the caller passes in.
 */
package circlet.android.ui.issue.search

import circlet.client.api.Document
import circlet.client.api.IssueStatus
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.EnumValueData
import circlet.client.api.impl.createProfiles
import circlet.client.api.impl.projects
import circlet.client.api.td.Profiles
import circlet.customFields.vm.EnumCFParametersVm
import circlet.customFields.vm.EnumValueWrapper
import circlet.customFields.vm.CustomFieldVmEP
import circlet.customFields.vm.value.getEnumValuesListState
import circlet.customFields.vm.value.registerOpenEnumCfVM
import circlet.customFields.vm.value.registerOpenEnumListCfVM
import circlet.kb.api.DocumentCFScope
import circlet.kb.customFields.loadDocuments
import circlet.planning.BoardIdentifier
import circlet.planning.BoardRecord
import circlet.planning.Issue
import circlet.planning.IssuesSorting
import circlet.planning.SprintRecord
import circlet.planning.SprintState
import circlet.planning.api.impl.createBoards
import circlet.planning.api.impl.toIssues
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

@Suppress("unused")
object SelectionHelper {
    /**
     * Kotlin runs this block once, on the first access to SelectionHelper, so the open enum
     * custom-field registrations on CustomFieldVmEP.value are done before any function here first
     * runs.
     */
    init {
        registerOpenEnumCfVM(CustomFieldVmEP.value)
        CustomFieldVmEP.value.registerOpenEnumListCfVM()
    }

    /**
     * Makes no server call: each new matcher re-filters the given statuses by name only.
     */
    fun statusListState(
        statuses: List<IssueStatus>,
        lifetime: Lifetime
    ): XFilteredListSimpleState<IssueStatus> = XFilteredListSimpleState({ matcher ->
        statuses.filter { status -> matcher.matches(status.name) }
    }, lifetime)

    /**
     * The matcher text is sent to the server for the search. The !! throws if findProjectsDefault
     * returns null.
     */
    fun projectListState(
        batchSize: Int,
        client: KCircletClient,
        lifetime: Lifetime
    ): XFilteredListStateOnFluxBatch<PR_Project> = XFilteredListStateOnFluxBatch(
        lifetime,
        client,
        batchSize,
        { it: PR_Project -> it.id }, { matcher: PatternMatcher, batchInfo: BatchInfo ->
        val batch = client.api.projects().findProjectsDefault(batchInfo, matcher.text)!!
        // Rebuilds the batch around resolved projects but keeps totalCount and the next cursor, so
        // paging continues from where the server left off.
        Batch(batch.totalCount, batch.next, batch.items.map { it.resolveOrThrow() })
    })

    /**
     * Entries in filterOut are removed after each page arrives, so a page can show fewer than
     * batchSize profiles.
     */
    fun profileListState(
        lifetime: Lifetime,
        workspace: Workspace,
        batchSize: Int,
        filterOut: List<Ref<TD_MemberProfile>>
    ): XFilteredListState<TD_MemberProfile> =
        xFilteredList(XFilteredListStateOnFluxBatch(lifetime, workspace.client, batchSize, { it: Ref<TD_MemberProfile> -> it.id }, { matcher: PatternMatcher, batchInfo: BatchInfo ->
            workspace.apiVersions.withApiFlag(Profiles.Flags.CurrentMembers) {
                // This request runs with the CurrentMembers API flag enabled.
                workspace.client.api.createProfiles().batchProfilesDefaults(
                    batchInfo, matcher.text
                )
            }
        })) { refs, _ ->
            refs.filterNot { filterOut.contains(it) }.map { it.resolveOrThrow() }
        }

    /**
     * A null projectId sends an empty project array. Results are ordered by IssuesSorting.UPDATED.
     * Ids in selected are dropped before resolving, which saves resolution work. Archived issues
     * can only be dropped after resolving, because the flag lives on the resolved Issue.
     */
    fun issuesListState(
        lifetime: Lifetime,
        client: KCircletClient,
        projectId: ProjectIdentifier.Id?,
        batchSize: Int,
        selected: List<String>
    ): XFilteredListState<Issue> = xFilteredList(XFilteredListStateOnFluxBatch(
        lifetime,
        client,
        batchSize,
        { it: Ref<Issue> -> it.id },
    { matcher: PatternMatcher, batchInfo: BatchInfo ->
        client.api.toIssues().searchIssues(
            batchInfo,
            projectId?.let { arrayOf<ProjectIdentifier>(it) } ?: emptyArray(),
            emptyArray(),
            emptyArray(),
            matcher.text,
            IssuesSorting.UPDATED,
            true,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
    })) { refs, _ ->
            refs.filter { it.id !in selected }
                .map { it.resolveOrThrow() }
                .filterNot { it.archived }
        }

    /**
     * The search is limited to documents in the given project through DocumentCFScope.Project.
     * Archived documents are removed after resolving.
     */
    fun documentsListState(
        client: KCircletClient,
        lifetime: Lifetime,
        project: Ref<PR_Project>,
        batchSize: Int
    ): XFilteredListState<Document> = xFilteredList(XFilteredListStateOnFluxBatch(
        lifetime,
        client,
        batchSize,
        { it: Ref<Document> -> it.id },
    { matcher: PatternMatcher, batchInfo: BatchInfo ->
        loadDocuments(client, matcher.text, DocumentCFScope.Project(project), batchInfo)
    })) { refs, _ ->
            refs.map { it.resolveOrThrow() }
                .filterNot { it.archived }
        }

    /**
     * Unlike the other batched lists, the page size is fixed at 20 and the lifetime must be a
     * LifetimeSource. The return type is inferred, and every ref is resolved without further
     * filtering.
     */
    fun boardsListState(
        lifetime: LifetimeSource,
        client: KCircletClient,
        projectId: ProjectIdentifier.Id
    ) = xFilteredList(XFilteredListStateOnFluxBatch(
        lifetime,
        client,
        20,
        { it: Ref<BoardRecord> -> it.id },
    { matcher: PatternMatcher, batchInfo: BatchInfo ->
        client.api.createBoards().queryBoards(projectId, matcher.text, batchInfo)
    })) { refs, _ -> refs.map { it.resolveOrThrow() } }

    /**
     * Uses named arguments, so batchFunction comes before keyFn here. A null boardId passes a null
     * board identifier; otherwise the id is wrapped in BoardIdentifier.Id. A sprint is dropped if
     * its id matches any record in skipBoards or if it is CLOSED. Refs that are kept get
     * resolveOrThrow called twice: once for the state check and again in the map.
     */
    fun sprintsListState(
        lifetime: Lifetime,
        client: KCircletClient,
        projectId: ProjectIdentifier.Id,
        skipBoards: List<SprintRecord>,
        boardId: String?
    ): XFilteredListState<SprintRecord> = xFilteredList(XFilteredListStateOnFluxBatch(
        lifetime,
        client,
        pageSize_ = 30,
        batchFunction = { matcher: PatternMatcher, batchInfo: BatchInfo ->
            client.api.createBoards().listSprintsInBatch(
                projectId,
                batchInfo,
                boardId?.let { BoardIdentifier.Id(it) },
                matcher.text
            )
        },
        keyFn = { it: Ref<SprintRecord> -> it.id }
    )) { refs, _ ->
        refs.filter { ref ->
            skipBoards.none { it.id == ref.id } && ref.resolveOrThrow().state != SprintState.CLOSED
        }.map { it.resolveOrThrow() }
    }

    /**
     * An item is kept only when its value matches and it is not equal to any entry in selected.
     */
    fun enumListState(
        lifetime: Lifetime,
        enumItems: List<EnumValueData>,
        selected: List<EnumValueData>
    ): XFilteredListSimpleState<EnumValueData> = XFilteredListSimpleState({ matcher ->
        enumItems.filter { item -> matcher.matches(item.value) && item !in selected }
    }, lifetime)

    /**
     * Open enum values come from getEnumValuesListState, keyed by the field's id, extendedType and
     * scope. Wrappers whose enumValue is already in selected are removed.
     */
    fun openEnumListState(
        lifetime: Lifetime,
        client: KCircletClient,
        cf: CustomField,
        cfVm: EnumCFParametersVm,
        selected: List<EnumValueData>
    ): XFilteredListState<EnumValueWrapper> =
        xFilteredList(getEnumValuesListState(client, lifetime, cf.id, cf.extendedType, cf.scope, cfVm))
            { values, _ ->
                values.filterNot { it.enumValue in selected }
            }
}
