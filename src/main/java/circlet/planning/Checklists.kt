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
import runtime.batch.BatchInfo

@HttpApi
@Suppress(Suppression.Argument.NullabilityMismatch)
interface Checklists : Api {
    /**
     * Deprecated listing; results come in batches together with a read stamp.
     */
    @Rest.Query
    @HttpApiDoc
    @Deprecated("checklistFeatureForQuarentineDeprecated")
    @HttpApiDeprecated
    @DefaultParameterValues
    suspend fun listChecklists(project: ProjectIdentifier, batchInfo: BatchInfo, query: String?, sorting: ChecklistSorting): BatchWithReadStamp<Checklist>

    /**
     * Creates a checklist in a project. Returns the created PlanItem or a typed creation error.
     */
    @Rights
    @Rest.Create
    @HttpApiDoc
    @DefaultParameterValues
    suspend fun createChecklist(projectId: ProjectIdentifier.Id, name: String, description: String): Result<PlanItem, ChecklistCreationError>

    /**
     * Deletes a checklist. Returns a string on success or a typed deletion error.
     */
    @Rights
    @Rest.Delete
    @HttpApiDoc
    @DefaultParameterValues
    suspend fun deleteChecklist(projectId: ProjectIdentifier.Id, checklistId: String, key: String): Result<String, ChecklistDeletionError>

    /**
     * Applies a list of plan modifications.
     */
    suspend fun applyModifications(modifications: List<PlanModification>)

    /**
     * Looks up an issue by its key within a project.
     */
    @Rights
    suspend fun findIssueRef(project: ProjectIdentifier, issueKey: String): Ref<Issue>

    /**
     * Resolves an id string to a checklist id, or returns a typed error.
     */
    suspend fun resolveChecklistId(id: String): Result<String, ChecklistRefResolveError>
}
