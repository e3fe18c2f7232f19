package circlet.planning

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
@Suppress(Suppression.Argument.NullabilityMismatch)
interface Checklists : Api {
    /**
     * Deprecated listing of the project's checklists, a page at a time.
     */
    @Rest.Query
    @HttpApiDoc
    @Deprecated("checklistFeatureForQuarentineDeprecated")
    @HttpApiDeprecated
    @DefaultParameterValues
    suspend fun listChecklists(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?, sorting: ChecklistSorting): Batch<Ref<Checklist>>

    /**
     * Attaches a checklist to an issue of the project.
     */
    @Rights
    @Rest.Create
    @HttpApiDoc
    @DefaultParameterValues
    suspend fun createChecklist(projectId: ProjectIdentifier.Id, name: String, description: String)

    /**
     * Detaches a checklist from an issue of the project.
     */
    @Rights
    @Rest.Delete
    @HttpApiDoc
    @DefaultParameterValues
    suspend fun deleteChecklist(projectId: ProjectIdentifier.Id, checklistId: String, key: String)

    /**
     * Applies a list of plan modifications.
     */
    suspend fun applyModifications(modifications: List<PlanModification>)

    /**
     * Turns a checklist item of the project into an issue and returns it.
     */
    @Rights
    suspend fun findIssueRef(project: ProjectIdentifier, issueKey: String): Ref<Issue>

    /**
     * The children lists of every plan item of the checklist, its root included.
     */
    suspend fun resolveChecklistId(id: String): List<Ref<PlanItemChildren>>
}
