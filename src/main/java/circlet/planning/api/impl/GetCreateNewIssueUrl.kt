/*
 * Runs getCreateNewIssueUrlResult inside the proxy's decorator and passes every argument through
 * unchanged.
 */
package circlet.planning.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.planning.CreateExternalIssueRequest
import circlet.platform.api.Either

/**
 * Returns the url to create a new external issue in.
 */
public suspend fun ExternalIssuesProxy.getCreateNewIssueUrl(
    request: CreateExternalIssueRequest?,
    summary: String?,
    description: String?,
    issuePrefix: String?,
    application: ApplicationIdentifier?
): Either<String> {
        // Null arguments are left out of the request, except application, which is sent as an
        // empty object.
        return decorator.decorate {
            getCreateNewIssueUrlResult(request, summary, description, issuePrefix, application)
        }
    
}
