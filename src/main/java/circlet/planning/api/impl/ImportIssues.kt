/*
 * Exposes issue import as a suspending call on IssuesProxy. All of the request building lives in
 * importIssuesRequest, and decorator.call wraps that work. The untyped result comes back as Any?,
 * so this function casts it to IssueImportResult?.
 */
package circlet.planning.api.impl

import circlet.client.api.ImportMetadata
import circlet.client.api.ProjectIdentifier
import circlet.planning.ImportExistsPolicy
import circlet.planning.ImportIssue
import circlet.planning.ImportMissingPolicy
import circlet.planning.IssueImportResult

public suspend fun IssuesProxy.importIssues(dryRun: Boolean, notifySubscribers: Boolean, metadata: ImportMetadata?, project: ProjectIdentifier?, issues: List<ImportIssue>, assigneeMissingPolicy: ImportMissingPolicy?, statusMissingPolicy: ImportMissingPolicy?, onExistsPolicy: ImportExistsPolicy?): IssueImportResult? {
    return decorator.call {
        importIssuesRequest(dryRun, notifySubscribers, metadata, project, issues, assigneeMissingPolicy, statusMissingPolicy, onExistsPolicy)
    } as IssueImportResult?
}
