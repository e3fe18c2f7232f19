/*
 * Experimental HTTP API contract for external issues, with both operations as suspend functions.
 * One maps string ids to nested lists of issue status references. The other is a feature-flagged,
 * documented REST delete with default parameter values that unlinks one external issue, named by
 * project, prefix and id, from the given code reviews.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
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
    @ApiFlagAnnotation
    suspend fun findIssueStatuses(ids: List<String>): List<List<Ref<IssueStatus>>>

    /**
     * Unlinks the external issue issuePrefix-issueId of the given project from the code reviews
     * in codeReviewIds.
     */
    @Rest.Delete
    @HttpApiFeatureFlag
    @HttpApiDoc
    @DefaultParameterValues
    @ApiFlagAnnotation
    suspend fun deleteExternalIssueTracker(projectId: ProjectIdentifier.Id, issuePrefix: String, issueId: String, codeReviewIds: List<ReviewIdentifier>)
}
