/*
 * Sends getTargetIssueStatusForMergeRequestMerge to Issues with an optional project and returns
 * the IssueStatus reference that targetIssueStatusParser builds.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import runtime.json.buildJsonObjectWrapper

internal suspend fun targetIssueStatusBody(proxy:
    IssuesProxy, projectIdentifier: ProjectIdentifier?): Ref<IssueStatus> {
    return proxy.service.callWithParser("Issues", "getTargetIssueStatusForMergeRequestMerge",
        buildJsonObjectWrapper {
            // The project field is always written, and it stays empty when projectIdentifier is
            // null.
            field("project") {
                if (projectIdentifier != null) {
                    writeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
                }
            }
        }, parser = ::targetIssueStatusParser)
}
