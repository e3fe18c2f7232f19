package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlagAnnotation

@HttpApi
@HttpApiExperimental
interface ExternalIssues : Api {
    /**
     * Returns one list of status refs per input id, in the same order as ids.
     */
    @ApiFlagAnnotation
    suspend fun findIssueStatuses(ids: List<String>): List<List<Ref<IssueStatus>>>

    /**
     * Removes the tracker registered by appId under issuePrefix from the given project;
     * linkReplacement lists the replacement patterns to drop.
     */
    @Rest.Delete
    @HttpApiFeatureFlag
    @HttpApiDoc
    @DefaultParameterValues
    @ApiFlagAnnotation
    suspend fun deleteExternalIssueTracker(projectId: ProjectIdentifier.Id, appId: String, issuePrefix: String, linkReplacement: List<String>)
}
