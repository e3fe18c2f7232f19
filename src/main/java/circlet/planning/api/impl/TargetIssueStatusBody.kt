package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier

internal suspend fun targetIssueStatusBody(proxy:
    IssuesProxy, projectIdentifier: ProjectIdentifier?): Any? {
    // There is no API flag check here, and callWithParser is used instead of callNotNull.
    return proxy.service.callWithParser("Issues", "getTargetIssueStatusForMergeRequestMerge",
        buildJsonObjectWrapper {
            field("project") {
                if (projectIdentifier != null) {
                    writeProjectIdentifier(projectIdentifier, this, proxy.service.serializationRegistry)
                }
            }
        }, ::targetIssueStatusParser)
}
