/*
 * Public entry point that removes attachments from an issue by running requestRemoveAttachments
 * inside the proxy's decorator.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier

public suspend fun IssuesProxy.removeAttachments(projectIdentifier: ProjectIdentifier, issueIdentifier: IssueIdentifier, attachmentIds: List<String>) {
    decorator.decorate {
        requestRemoveAttachments(projectIdentifier = projectIdentifier, issueIdentifier = issueIdentifier, attachmentIds = attachmentIds)
    }
}
